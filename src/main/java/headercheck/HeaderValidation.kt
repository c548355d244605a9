/*
 * Rejects header names and values holding disallowed characters, reporting the first such
 * character's code and index through IllegalArgumentException.
 */
package headercheck

/** The characters that header names and values may hold. */
object HeaderValidation {

    @JvmStatic
    fun checkName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for (i in name.indices) {
            val c = name[i]
            // Names allow visible ASCII only, so space and tab fail.
            require(c in '\u0021'..'\u007e') {
                String.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
            }
        }
    }

    @JvmStatic
    fun checkValue(value: String, name: String) {
        for (i in value.indices) {
            val c = value[i]
            // Values also allow space and tab, and an empty value passes.
            require(c == '\t' || c in '\u0020'..'\u007e') {
                String.format("Unexpected char %#04x at %d in %s value", c.code, i, name)
            }
        }
    }
}
