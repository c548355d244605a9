package filerender

/** How a file cell renders: its state and its click. */
class FileRendering(builder: FileRenderingBuilder) {

    @JvmField val onCellClicked: Function0<*> = builder.onCellClicked ?: {}

    @JvmField val state: FileState = builder.state ?: FileState()

    constructor() : this(FileRenderingBuilder(0))
}
