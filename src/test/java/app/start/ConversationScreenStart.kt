/*
 * Builds a backend holding conversation 7 with four agent messages (a text, an image served from
 * the backend, a file and a text with a reply action), starts the kit on it and opens
 * ConversationActivity for that conversation. It then waits for the screen to load, posts a fifth
 * message and a typing activity at the backend, and waits again until both show. Last, it prints
 * the screen's title, conversation, connection status and each message-log row with the view class
 * that draws it.
 */
package app.start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.conversation.delegates.MessageHolder
import app.conversation4.ConversationIntentBuilder
import auth.Credentials
import backend.ConversationsBackend
import items.MessageItem
import items.TypingIndicatorEntry
import org.junit.Test
import testing.png
import testing.startKit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.conversationkit.android.model.`MessageContent$Text`
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity
import app.conversation4.ConversationScreenView

/**
 * Starts the conversation screen under Robolectric on the backend stand-in and prints what it
 * shows: `mvn -B test -Dtest=ConversationScreenStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ConversationScreenStart {

    /**
     * Runs queued main-looper work every 5 ms until the condition holds or 10 seconds pass; it
     * never asserts, so on timeout the test goes on with whatever has loaded.
     */
    private fun pumpUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The pause lets the backend's server threads and the kit's background work progress
            // between looper runs.
            Thread.sleep(5)
        }
    }

    @Test
    fun start() {
        // use stops the server when the block ends, also when it throws.
        ConversationsBackend().use { backend ->
            backend.addApp("app1")
            val now = System.currentTimeMillis()
            // addConversation sorts by received, so the log order is m1 (now − 120 s), m2 (−90 s),
            // m3 (−80 s), m4 (−60 s); apply overwrites the map's type of text with image or file.
            backend.addConversation("app1", "7", backend.message("m1", "agent", "Hello! How can I help?", now - 120_000),
                backend.message("m2", "agent", "", now - 90_000).apply { put("type", "image"); put("mediaUrl", backend.addFile("hours.png", "image/png", png())) },
                backend.message("m3", "agent", "", now - 80_000).apply { put("type", "file"); put("mediaUrl", "https://f.test/terms.pdf"); put("altText", "terms.pdf") },
                backend.message("m4", "agent", "We are here until 6pm. Anything else?", now - 60_000)
                    .apply { put("actions", listOf(mapOf("type" to "reply", "id" to "r1", "text" to "No, thanks"))) })
            val context = RuntimeEnvironment.getApplication()
            // The kit starts before the activity is built, so it uses the backend's base URL and
            // has been told a network is up.
            startKit(backend)
            val intent = ConversationIntentBuilder(context, Credentials("app1"), "7").intent
            val activity = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
            val viewModel = activity.conversationScreenViewModel
            val screen = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ConversationScreenView
            // Connected in realtime since the start, an agent's message and typing posted at the backend show as they come.
            pumpUntil { screen.adapter.items.isNotEmpty() && viewModel.checkConversationJob?.isCompleted == true }
            // postMessage records a numbered event and wakes held realtime reads, so the open
            // realtime read returns m5 without waiting out its second.
            backend.postMessage("7", backend.message("m5", "agent", "Still there?", System.currentTimeMillis()))
            backend.postActivity("7", "TYPING_START", "Ann")
            pumpUntil { viewModel.screenState.value.conversation!!.messages.last().id == "m5" && screen.adapter.items.last() is TypingIndicatorEntry }
            // Waits until every adapter item has a laid-out child, so
            // findViewHolderForAdapterPosition finds a holder for each row below.
            pumpUntil { screen.messageLog.recyclerView.childCount == screen.adapter.items.size }
            val state = viewModel.screenState.value
            println("Conversation screen: ${state.title}, conversation ${state.conversationId}, status ${state.connectionStatus}")
            println("Its message log shows:")
            for ((position, item) in screen.adapter.items.withIndex()) {
                val holder = screen.messageLog.recyclerView.findViewHolderForAdapterPosition(position)
                // Message rows name the first view in their content container; other rows name
                // their holder class; null when no holder is found.
                val view = ((holder as? MessageHolder)?.contentContainer?.getChildAt(0) ?: holder)?.javaClass?.simpleName
                if (item is MessageItem) {
                    // Direction 2 prints as me; otherwise the author name, falling back to the
                    // author's user id.
                    val side = if (item.direction == 2) "me" else (item.authorName ?: item.message.author.userId)
                    println("  [$side] ${(item.message.content as? `MessageContent$Text`)?.text ?: item.message.content.type} (${item.status}) in $view")
                } else {
                    println("  $item in $view")
                }
            }
        }
    }
}
