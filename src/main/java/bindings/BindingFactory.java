package bindings;

import providers.ValueProvider;

/** A factory of the object graph that builds its object from bindings. */
public interface BindingFactory extends ValueProvider {
}
