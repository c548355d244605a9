package formatting

/** The format used when none is chosen. */
object FormatDefaults {

    @JvmField
    val standard = FormatOptions(false, false, true, false, 0, Int.MAX_VALUE, null, null, "")
}
