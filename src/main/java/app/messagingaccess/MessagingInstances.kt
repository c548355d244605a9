package app.messagingaccess

import app.core.MessagingHolder
import app.messaging.MessagingClient

/** The started SDK's client, if it is started. */
object MessagingInstances {

    @JvmStatic
    fun getInstanceOrNull() = MessagingHolder.current()?.component?.appComponent?.let { MessagingClient(it.conversationKit, it.sdkCoroutineScope) }
}
