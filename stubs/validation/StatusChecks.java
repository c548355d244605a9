// Stands in for the Kotlin runtime's non-null check of an enum argument passed as its ordinal plus
// one, where 0 stands for null.
package validation;

public final class StatusChecks {

    private StatusChecks() {
    }

    public static void requireStatus(int status, String name) {
        if (status == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
