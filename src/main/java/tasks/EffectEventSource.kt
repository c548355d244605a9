/*
 * Turns one store effect into the events that it publishes. The integer kind, fixed at
 * construction, chooses the branch. The source is invoked with the list that collects the events,
 * as StoreState.eventsOf does, and it appends one or two events. The kind and the effect must
 * match: each branch casts the effect to a single type, so a mismatched pair throws
 * ClassCastException.
 */
package tasks

import app.conversation3.ConnectionStatusChanged
import app.conversation3.ConversationAdded
import app.conversation3.ConversationAddedResult
import app.conversation3.ConversationRemoved
import app.conversation3.ConversationRemovedResult
import app.conversation3.ConversationUpdated
import app.conversation3.ConversationsLoaded
import app.conversation3.LogoutUserCompleted
import app.conversation3.MessageUpserted
import app.conversation3.MessagesLoaded
import app.conversation3.PersistedUserReceived
import app.conversation3.PostbackResult
import app.conversation3.PushTokenPrepared
import app.conversation3.PushTokenUpdateResult
import app.conversation3.UserAccessRevoked
import app.conversation3.UserUpdated
import kit.KitSuccess
import store.AccessEffect
import store.AccessResultEffect
import store.ClosedResultEffect
import store.ConversationResultEffect
import store.IdleEffect
import store.ListResultEffect
import store.MessagesResultEffect
import store.MultiResultEffect
import store.OutgoingMessageEffect
import store.PayloadEffect
import store.SingleResultEffect
import store.StartEffect
import store.TokenEffect
import store.UserCountEffect
import store.UserResultEffect
import zendesk.conversationkit.android.model.Conversation

/** The events that one effect publishes; kind is the effect's type. */
class EffectEventSource(private val kind: Int, private val effect: Any) : (MutableList<Any>) -> Unit {

    override fun invoke(events: MutableList<Any>) {
        // Kinds 9 through 24 each name one effect type, and any other kind is cast to
        // AccessEffect. Kinds 12 and 15 both give MessagesLoaded, and kinds 16 and 24 and the rest
        // give UserUpdated, each from a different effect.
        when (kind) {
            // The payload is wrapped in a new KitSuccess, so this postback result is a success
            // whatever the payload is.
            9 -> events.add(PostbackResult(KitSuccess((effect as PayloadEffect).payload)))
            10 -> events.add(ConnectionStatusChanged((effect as StartEffect).status))
            11 -> events.add(PushTokenUpdateResult((effect as SingleResultEffect).result))
            12 -> events.add(MessagesLoaded((effect as MultiResultEffect).result))
            13 -> events.add(PersistedUserReceived((effect as UserCountEffect).user))
            14 -> {
                val result = (effect as ConversationResultEffect).result
                events.add(ConversationAddedResult(result))
                // ConversationAddedResult comes first. Only a success adds ConversationAdded after
                // it, and a success whose value is not a Conversation throws.
                if (result is KitSuccess<*>) {
                    events.add(ConversationAdded(result.value as Conversation))
                }
            }
            15 -> events.add(MessagesLoaded((effect as MessagesResultEffect).result))
            16 -> events.add(UserUpdated((effect as AccessResultEffect).result))
            17 -> {
                val outgoing = effect as OutgoingMessageEffect
                events.add(MessageUpserted(outgoing.conversationId, outgoing.message))
                // ConversationUpdated follows the upsert only when the effect carries the pending
                // conversation.
                outgoing.conversation?.let { events.add(ConversationUpdated(it)) }
            }
            18 -> events.add(UserAccessRevoked)
            19 -> events.add(ConversationRemoved((effect as IdleEffect).conversationId))
            20 -> events.add(ConversationRemovedResult((effect as ClosedResultEffect).result))
            21 -> events.add(PushTokenPrepared((effect as TokenEffect).token))
            22 -> events.add(LogoutUserCompleted)
            23 -> events.add(ConversationsLoaded((effect as ListResultEffect).result))
            24 -> events.add(UserUpdated((effect as UserResultEffect).result))
            else -> events.add(UserUpdated((effect as AccessEffect).result))
        }
    }
}
