package filerender

/** Builds a file cell rendering; kind 0 holds its click and its state. */
class FileRenderingBuilder(@JvmField val kind: Int) {

    @JvmField
    var onCellClicked: Function0<*>? = null

    @JvmField
    var state: FileState? = null
}
