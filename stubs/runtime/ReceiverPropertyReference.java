// Stands in for the Kotlin runtime's property references bound to a receiver.
package runtime;

public class ReceiverPropertyReference extends PropertyReference {

    public final Object receiver;

    public ReceiverPropertyReference(Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
        this.receiver = receiver;
    }
}
