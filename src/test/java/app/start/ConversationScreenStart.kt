package app.start

import android.os.Looper
import app.conversation4.ConversationIntentBuilder
import app.core.MessagingHolder
import auth.Credentials
import backend.ConversationsBackend
import config.ChatSettings
import items.MessageItem
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.conversationkit.android.model.`MessageContent$Text`
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity
import java.util.concurrent.CompletableFuture

/**
 * Starts the conversation screen under Robolectric on the backend stand-in and prints what it
 * shows: `mvn -B test -Dtest=ConversationScreenStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenStart {

    private fun pumpUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun start() {
        ConversationsBackend().use { backend ->
            backend.addApp("app1")
            val now = System.currentTimeMillis()
            backend.addConversation("app1", "7", backend.message("m1", "agent", "Hello! How can I help?", now - 120_000),
                backend.message("m2", "agent", "We are here until 6pm.", now - 60_000))
            val context = RuntimeEnvironment.getApplication()
            val kit = MessagingHolder.start(context, ChatSettings("app1", backend.baseUrl))
            for (step in listOf<suspend () -> Any?>({ kit.fetchStatus(null) }, { kit.fetchStatus(null) }, { kit.joinConversation("7") })) {
                val done = CompletableFuture.supplyAsync { runBlocking { step() } }
                pumpUntil { done.isDone }
            }
            val intent = ConversationIntentBuilder(context, Credentials("app1"), "7").intent
            val activity = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
            val viewModel = activity.conversationScreenViewModel
            pumpUntil { viewModel.shownItems.isNotEmpty() }
            val state = viewModel.screenState.value
            println("Conversation screen: ${state.title}, conversation ${state.conversationId}, status ${state.connectionStatus}")
            for (item in viewModel.shownItems) {
                if (item is MessageItem) {
                    val side = if (item.direction == 2) "me" else (item.authorName ?: item.message.b.a)
                    println("  [$side] ${(item.message.g as? `MessageContent$Text`)?.b ?: item.message.g.type} (${item.status})")
                } else {
                    println("  $item")
                }
            }
        }
    }
}
