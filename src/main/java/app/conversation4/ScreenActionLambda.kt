package app.conversation4

import kotlinx.coroutines.launch

/** The coordinator's callbacks by kind: 0 captures an image to attach, 1 goes back, 2 picks files to attach. */
class ScreenActionLambda(private val coordinator: ConversationScreenActions, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> coordinator.scope.launch(block = ImageCaptureRoutine(coordinator, coordinator.attachmentRequest()))
            1 -> coordinator.onBackButtonClicked.onClick()
            else -> coordinator.onAttachMenuItemClicked.onClick()
        }
    }
}
