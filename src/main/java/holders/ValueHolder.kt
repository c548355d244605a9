package holders

/** Builds a rendering from one value; the kind says whose (9 is an avatar's). */
class ValueHolder(@JvmField val kind: Int) {
    @JvmField var value: Any? = null
}
