package rendering

/** Builds a rendering from up to four parts; kind 23 is a text cell's (click, link click, action click, state). */
class RenderingBuilder(@JvmField val kind: Int) {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null
}
