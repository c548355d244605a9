package app.cells.image

import actions.ActionButton
import android.net.Uri

/**
 * What an image (or file-upload) cell shows: remote and local uri, media type, name, failed and
 * pending flags, action buttons, four colours, label and the bubble shape index.
 */
data class ImageCellState(
    @JvmField val uri: Uri? = null,
    @JvmField val localUri: Uri? = null,
    @JvmField val mimeType: String? = null,
    @JvmField val name: String? = null,
    @JvmField val failed: Boolean = false,
    @JvmField val pending: Boolean = false,
    @JvmField val actions: List<ActionButton>? = null,
    @JvmField val textColor: Int? = null,
    @JvmField val backgroundColor: Int? = null,
    @JvmField val actionColor: Int? = null,
    @JvmField val actionTextColor: Int? = null,
    @JvmField val label: String? = null,
    @JvmField val bubbleShapeIndex: Int = 1,
) {
    companion object {
        /** A copy of [state] where a set bit k of [mask] keeps its k-th field and a clear bit takes the k-th value. */
        @JvmStatic
        fun copy(
            state: ImageCellState,
            uri: Uri?,
            localUri: Uri?,
            mimeType: String?,
            name: String?,
            failed: Boolean,
            pending: Boolean,
            actions: List<ActionButton>?,
            textColor: Int?,
            backgroundColor: Int?,
            actionColor: Int?,
            actionTextColor: Int?,
            label: String?,
            bubbleShapeIndex: Int,
            mask: Int,
        ): ImageCellState {
            fun keeps(bit: Int) = (mask and (1 shl bit)) != 0
            return ImageCellState(
                if (keeps(0)) state.uri else uri,
                if (keeps(1)) state.localUri else localUri,
                if (keeps(2)) state.mimeType else mimeType,
                if (keeps(3)) state.name else name,
                if (keeps(4)) state.failed else failed,
                if (keeps(5)) state.pending else pending,
                if (keeps(6)) state.actions else actions,
                if (keeps(7)) state.textColor else textColor,
                if (keeps(8)) state.backgroundColor else backgroundColor,
                if (keeps(9)) state.actionColor else actionColor,
                if (keeps(10)) state.actionTextColor else actionTextColor,
                if (keeps(11)) state.label else label,
                if (keeps(12)) state.bubbleShapeIndex else bubbleShapeIndex,
            )
        }
    }
}
