// Stands in for the Kotlin runtime's reflection factory, which property references are registered with.
package runtime;

public final class Reflection {

    public static final Object factory = new Object();

    private Reflection() {
    }
}
