package app.lambdas

import app.conversation4.ConversationScreenActions
import app.conversation4.OpenUrlCallback

/** The coordinator's URL callbacks by kind; kind 2 opens a URL with its source. */
class ScreenCallbackLambda(@JvmField val kind: Int, private val coordinator: ConversationScreenActions) : (String, Int, OpenUrlCallback) -> Unit {

    override fun invoke(uri: String, urlSource: Int, callback: OpenUrlCallback) = coordinator.openUrl(uri, urlSource, callback)
}
