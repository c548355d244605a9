package app.start

import android.os.Looper
import android.widget.TextView
import app.core.MessagingHolder
import backend.ConversationsBackend
import config.ChatSettings
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity
import java.util.concurrent.CompletableFuture

/**
 * Starts the conversations list under Robolectric on the backend stand-in and prints what it
 * shows: `mvn -B test -Dtest=ConversationsListStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationsListStart {

    @Test
    fun start() {
        ConversationsBackend().use { backend ->
            backend.addApp("app1")
            val now = System.currentTimeMillis()
            backend.addConversation("app1", "7", backend.message("m1", "agent", "Your order has shipped.", now - 60_000))
            backend.addConversation("app1", "8", backend.message("m2", "agent", "Thanks for your feedback!", now))
            val kit = MessagingHolder.start(RuntimeEnvironment.getApplication(), ChatSettings("app1", backend.baseUrl))
            for (step in listOf<suspend () -> Any?>({ kit.fetchStatus(null) }, { kit.fetchStatus(null) },
                    { kit.joinConversation("7") }, { kit.joinConversation("8") })) {
                val done = CompletableFuture.supplyAsync { runBlocking { step() } }
                while (!done.isDone) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
            }
            val activity = Robolectric.buildActivity(ConversationsListActivity::class.java).setup().get()
            val view = activity.screenView
            val deadline = System.currentTimeMillis() + 10_000
            while (view.rows.childCount < 2 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            println("Conversations list: ${activity.title}")
            for (i in 0 until view.rows.childCount) println("  ${(view.rows.getChildAt(i) as TextView).text}")
            println("  [${view.button.text}]")
        }
    }
}
