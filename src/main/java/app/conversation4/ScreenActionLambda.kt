package app.conversation4

/** The coordinator's callbacks by kind: 0 asks for the notification permission, 1 goes back, 2 opens the attach menu. */
class ScreenActionLambda(private val coordinator: ConversationScreenActions, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() = when (kind) {
        0 -> coordinator.requestPermissions(coordinator.attachmentFile(), listOf("android.permission.POST_NOTIFICATIONS"))
        1 -> coordinator.onBackButtonClicked.onClick()
        else -> coordinator.onAttachMenuItemClicked.onClick()
    }
}
