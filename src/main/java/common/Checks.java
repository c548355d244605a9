/*
 * Returns a provided value unchanged, or throws NullPointerException when it is null; nothing else
 * is checked.
 */
package common;

/** Checks on provided values. */
public final class Checks {

    private Checks() {
    }

    public static <T> T requireProvided(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-null provider");
        }
        return value;
    }
}
