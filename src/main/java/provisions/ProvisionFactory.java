package provisions;

import providers.ValueProvider;

/** A factory of the object graph that builds its object from provisions. */
public interface ProvisionFactory extends ValueProvider {
}
