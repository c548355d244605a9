package app.builders.preview

/** Builds a preview (avatar image) rendering; kind 9 holds its state in first. */
class PreviewBuilder(@JvmField val kind: Int) {
    @JvmField var first: Any? = null
}
