// Stands in for the ordinal table that Kotlin builds for a when over an enum; hands on to Enum.ordinal.
package app.enums;

public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int ordinalOf(Enum value) {
        return value.ordinal();
    }
}
