// Stands in for the ordinal table that Kotlin builds for a when over an enum; hands on to Enum.ordinal.
package util;

public final class Enums {

    private Enums() {
    }

    public static int ordinal(Enum value) {
        return value.ordinal();
    }
}
