package app.messaging

import kotlinx.coroutines.CoroutineScope

/** Tracks an event of a proactive message by kind; kind 2 is a reply to it. */
class TrackProactiveEventCoroutine(private val messageId: Int, private val client: MessagingClient, @JvmField val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        client.conversationKit.trackEvent("proactive_replied", messageId.toDouble())
    }
}
