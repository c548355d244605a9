package app.conversation4

/** A click on a control of the conversation screen. */
fun interface ClickCallback {

    fun onClick()
}
