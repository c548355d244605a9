package app.messaging

/** Told when the screen's stored state changes. */
fun interface UiPersistenceCallback {

    fun onChanged(conversationId: String)
}
