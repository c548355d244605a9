package app.rendering

/** Builds a rendering from its state and callback; kind 23 is a retry's, 2 a connection banner's,
 * the plain one a button's. */
class RenderingBuilder(@JvmField val kind: Int = 0) {
    @JvmField var state: Any? = null
    @JvmField var callback: Any? = null
}
