/*
 * Builds a backend with conversations 7 and 8, each holding one agent message, and makes user u1 a
 * participant of both. It then starts the kit, opens the conversations list, runs the main looper
 * until two rows appear or ten seconds pass, and prints the title, each row's text and the
 * button's text.
 */
package app.start

import android.os.Looper
import android.widget.TextView
import backend.ConversationsBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.startKit
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity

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
            // The user that the start makes is in both conversations.
            backend.addParticipant("7", "u1")
            backend.addParticipant("8", "u1")
            startKit(backend)
            val activity = Robolectric.buildActivity(ConversationsListActivity::class.java).setup().get()
            val view = activity.screenView
            val deadline = System.currentTimeMillis() + 10_000
            // There is no assertion, so on timeout it prints whatever rows are there.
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
