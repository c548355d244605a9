/*
 * Lookups go by raw class or by DependencyKey and match the three injection modes: direct values
 * or sets, provider sources, and deferred dependencies.
 */
package components;

import java.util.Set;

import providers.ValueSource;

/** Hands out the dependencies of components. */
public interface DependencyContainer {

    Object get(Class type);

    Object get(DependencyKey key);

    Set setOf(DependencyKey key);

    ValueSource getProvider(DependencyKey key);

    ValueSource getProvider(Class type);

    DeferredDependency getDeferred(DependencyKey key);
}
