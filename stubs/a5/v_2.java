// Stands in for the kotlinx-coroutines internal Symbol.
package a5;

/** A named marker value, compared by identity. */
public final class v_2 {
    public final String a;

    public v_2(String a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "<" + a + ">";
    }
}
