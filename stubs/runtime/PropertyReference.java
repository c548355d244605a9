// Stands in for the Kotlin runtime's property references: a property of a class, by name and signature.
package runtime;

import reflect.PropertyDescriptor;

public class PropertyReference extends CallableReference implements PropertyDescriptor {

    public final Class<?> owner;

    public final String name;

    public final String signature;

    public PropertyReference(Class<?> owner, String name, String signature, int flags) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public String getName() {
        return name;
    }
}
