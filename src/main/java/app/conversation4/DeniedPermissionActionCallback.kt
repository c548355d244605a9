package app.conversation4

/** The user acts on the notice of a denied permission. */
fun interface DeniedPermissionActionCallback {

    fun onAction()
}
