package app.builder

/** Builds a rendering; kind 11 is a form's, whose state is the form's field values. */
class RenderingBuilder(@JvmField val kind: Int) {

    @JvmField
    var state: Any? = null
}
