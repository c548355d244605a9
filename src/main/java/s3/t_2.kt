package s3

/** A rendering builder under its compiled name; kind 23 builds a text cell (n click, p action click, q state). */
class t_2(@JvmField val kind: Int) {

    @JvmField
    var n: Any? = null

    @JvmField
    var p: Any? = null

    @JvmField
    var q: Any? = null
}
