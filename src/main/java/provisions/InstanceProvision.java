package provisions;

import providers.ValueProvider;

/** Provides one instance to the object graph. */
public final class InstanceProvision implements ValueProvider {

    public final Object instance;

    public InstanceProvision(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
