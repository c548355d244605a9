// Stands in for the Kotlin runtime's non-null check of an enum argument passed as its ordinal plus one; hands on to
// validation.StatusChecks.
package app.checks;

import validation.StatusChecks;

public final class EnumChecks {

    private EnumChecks() {
    }

    public static void checkNotNull(int status, String name) {
        StatusChecks.requireStatus(status, name);
    }
}
