package bindings;

import providers.ValueProvider;

/** Binds one instance into the object graph. */
public final class InstanceBinding implements ValueProvider {

    public final Object instance;

    public InstanceBinding(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
