package app.builders.cells

/** Builds an image cell rendering; kind 7 holds the state (first), the cell click (second) and the action-button click (third). */
class CellRenderingBuilder(@JvmField val kind: Int) {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null
}
