package builders

/** Builds a rendering from one value; the kind says whose (29 is a typing indicator's). */
open class ValueBox(@JvmField val kind: Int) {
    @JvmField var value: Any? = null
}
