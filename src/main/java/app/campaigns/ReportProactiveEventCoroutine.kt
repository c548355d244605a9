package app.campaigns

import app.tracking.ProactiveEventType
import kotlinx.coroutines.CoroutineScope

/** Reports one event of a proactive message as a tracked event named by campaign and type. */
class ReportProactiveEventCoroutine(
    private val manager: ProactiveMessagingManager,
    private val campaignId: String,
    private val type: ProactiveEventType,
    private val messageId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.conversationKit.trackEvent("proactive_${type.name.lowercase()}:$campaignId", messageId.toDouble())
    }
}
