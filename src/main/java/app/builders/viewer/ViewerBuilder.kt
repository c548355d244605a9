package app.builders.viewer

/** Builds an image viewer rendering; kind 19 holds its close action in first and its state in second. */
class ViewerBuilder(@JvmField val kind: Int) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
}
