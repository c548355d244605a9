package app.builders.divider

/** Builds a messages-divider rendering; kind 26 holds its state in first. */
class DividerBuilder(@JvmField val kind: Int) {
    @JvmField var first: Any? = null
}
