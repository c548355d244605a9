package formatting

/** The formats of a header, a body and a footer. */
object FormatPresets {

    @JvmField
    val headerPreset = FormatOptions(true, false, false, false, 1, 1, null, null, "")

    @JvmField
    val bodyPreset = FormatOptions(true, true, true, true, 0, Int.MAX_VALUE, null, null, "\n")

    @JvmField
    val footerPreset = FormatOptions(false, true, true, false, 0, 2, null, null, " ")
}
