// Stands in for the Kotlin runtime's callable references: the marker of a reference without a bound receiver.
package runtime;

public class CallableReference {

    public static final Object NO_RECEIVER = new Object();
}
