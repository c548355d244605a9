package app.conversation3

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.core.MessagingHolder
import backend.ConversationsBackend
import config.ChatSettings
import kit.ConnectionStatus
import kit.KitFailure
import kit.KitSuccess
import model.Attachment
import model.DeliveryStatus
import model.TappedAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.await
import testing.call
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.`MessageContent$Text`
import java.time.LocalDateTime
import kotlin.concurrent.thread
import java.net.URL
import java.net.HttpURLConnection
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ConversationKitServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = ConversationsBackend()
    private val events = CopyOnWriteArrayList<ConversationKitEvent>()

    @After
    fun stop() = backend.close()

    private fun started(): ConversationApi {
        backend.addApp("app1")
        backend.addConversation("app1", "7", backend.message("m1", "agent", "Hello", 1_700_000_000_000),
            backend.message("m2", "agent", "How can I help?", 1_700_000_060_000))
        val kit = MessagingHolder.start(context, ChatSettings("app1", backend.baseUrl))
        kit.addListener { events.add(it) }
        // The start's own status fetch makes the user; then it connects in realtime.
        await { status() == ConnectionStatus.CONNECTED_REALTIME }
        return kit
    }

    private fun status() = MessagingHolder.current()!!.component!!.appComponent.connectionStatus.value

    @Test
    fun k2StartMakesTheKitHoldsItAndObservesTheNetwork() {
        val kit = started()
        assertSame(kit, MessagingHolder.current()!!.component!!.appComponent.conversationKit)
        assertNotNull(kit.getUser())
        assertTrue(backend.calls.contains("POST v2/apps/app1/appusers"))
        // A lost connection comes back when Android reports a network to the kit's callback.
        backend.stop()
        await { status() == ConnectionStatus.DISCONNECTED }
        backend.start()
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).networkCallbacks.single().onAvailable(manager.activeNetwork!!)
        await { status() == ConnectionStatus.CONNECTED_REALTIME }

        val update = ConversationUpdated(Conversation("7", false, emptyList()))
        kit.handleEvent(update)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(update in events)
        assertEquals(ChatSettings::class.java, kit.getSettings().javaClass)
    }

    @Test
    fun k1ConversationsJoinMessagesAndReads() {
        val kit = started()
        assertEquals(KitSuccess(emptyList<Conversation>()), call { kit.getConversations() })

        val joined = (call { kit.joinConversation("7") } as KitSuccess<*>).value as Conversation
        assertEquals(listOf("m1", "m2"), joined.messages.map { it.id })
        assertTrue(events.any { it is ConversationAdded })
        assertTrue(call { kit.joinConversation("nope") } is KitFailure)
        assertEquals(listOf("7"), ((call { kit.getConversations() } as KitSuccess<*>).value as List<*>).map { (it as Conversation).id })

        val time = LocalDateTime.now()
        val outgoing = Message("local", Author(), DeliveryStatus.PENDING, time, time, 0.0, `MessageContent$Text`("Hi there", null, null), mapOf("topic" to "billing"), null, "local", null)
        val sent = (call { kit.sendMessage(outgoing, "7") } as KitSuccess<*>).value as Message
        assertEquals(DeliveryStatus.SENT to mapOf("topic" to "billing"), sent.status to sent.metadata)
        assertEquals("Hi there", (sent.content as `MessageContent$Text`).text)
        assertTrue(events.any { it is MessageUpserted && it.conversationId == "7" })

        // With a batch size, a conversation comes as its newest page; loading more adds the page before it.
        backend.addConversation("app1", "9", *(1..3).map { backend.message("n$it", "agent", "$it", 1_700_000_000_000 + it) }.toTypedArray())
        assertEquals(KitSuccess(2), call { kit.setBatchSize(2) })
        val page = (call { kit.joinConversation("9") } as KitSuccess<*>).value as Conversation
        assertEquals(listOf("n2", "n3") to true, page.messages.map { it.id } to page.hasPrevious)
        call { kit.loadMoreMessages(9) }
        val loaded = events.filterIsInstance<ConversationUpdated>().last().conversation
        assertEquals(listOf("n1", "n2", "n3") to false, loaded.messages.map { it.id } to loaded.hasPrevious)
        // A fetch keeps what the client holds: the page before and the message sent.
        assertEquals(listOf("m1", "m2", sent.id), ((call { kit.joinConversation("7") } as KitSuccess<*>).value as Conversation).messages.map { it.id })

        assertTrue(call { kit.markAsRead(7) } is KitSuccess)
        call { kit.sendActivityData(activitydata.ActivityData.TYPING_START, "7") }
        call { kit.sendPostback(TappedAction("7", "a1", "Yes", "yes")) }
        call { kit.uploadAttachment(Attachment("7", "a.txt", "text/plain", "abc".toByteArray()), "c-1") }
        assertEquals(listOf("read", "activity", "postback", "files"), backend.received.map { it.first })
        assertTrue(events.any { it is PostbackResult })
        assertTrue(call { kit.markAsRead(8) } is KitFailure)
    }

    @Test
    fun k1RefreshBringsAMessageAddedWhileRealtimeWasDown() {
        val kit = started()
        call { kit.joinConversation("7") }
        backend.stop()
        await { status() == ConnectionStatus.DISCONNECTED }
        backend.postMessage("7", backend.message("m3", "agent", "While you were away", 1_700_000_120_000))
        backend.start()
        call { kit.refresh() }
        await { events.filterIsInstance<ConversationUpdated>().lastOrNull()?.conversation?.messages?.map { it.id } == listOf("m1", "m2", "m3") }
    }

    @Test
    fun k1UserSettingsTokensAndLeaving() {
        val kit = started()
        assertTrue(call { kit.trackEvent("opened", 1.0) } is KitSuccess)
        assertTrue(call { kit.submitFeedback(5, "good") } is KitSuccess)
        assertEquals(listOf("events", "feedback"), backend.received.map { it.first })
        assertEquals(mapOf("token" to "push-1"), (call { kit.addPushToken("push-1") } as KitSuccess<*>).value)
        assertTrue(events.any { it is PushTokenPrepared } && events.any { it is PushTokenUpdateResult })
        assertEquals(KitSuccess(50), call { kit.setMessageLimit(50) })
        call { kit.setLocale("fr-FR") }
        assertEquals("fr-FR", (call { kit.reconnect() } as KitSuccess<*>).let { (it.value as zendesk.conversationkit.android.model.User).locale })
        assertEquals(ConnectionStatus.CONNECTED_REALTIME, events.filterIsInstance<ConnectionStatusChanged>().last().connectionStatus)
        assertEquals(mapOf("id" to "app1"), (call { kit.getChannel() } as Map<*, *>)["app"])

        // After logout the backend refuses the old session.
        val oldToken = kit.getUser()!!.sessionToken
        call { kit.logout() }
        assertNull(kit.getUser())
        val old = URL(backend.baseUrl + "v2/apps/app1/appusers/u1").openConnection() as HttpURLConnection
        old.setRequestProperty("Authorization", "Bearer $oldToken")
        assertEquals(401, old.responseCode)
        assertTrue(call { kit.getConversations() } is KitSuccess)
        assertTrue(call { kit.markAsRead(7) } is KitFailure)

        // Settings made without a user are kept for the user made next; the batch size is the size of each page
        // asked for, the message limit how many messages the client keeps.
        call { kit.setLocale("de-DE") }
        call { kit.setBatchSize(2) }
        call { kit.fetchStatus(null) }
        assertEquals("u2" to "de-DE", kit.getUser()!!.id to kit.getUser()!!.locale)
        backend.postMessage("7", backend.message("m3", "agent", "Three", 1_700_000_120_000))
        backend.postMessage("7", backend.message("m4", "agent", "Four", 1_700_000_180_000))
        assertEquals(listOf("m3", "m4"), ((call { kit.joinConversation("7") } as KitSuccess<*>).value as Conversation).messages.map { it.id })
        call { kit.setMessageLimit(3) }
        call { kit.setBatchSize(10) }
        assertEquals(listOf("m2", "m3", "m4"), ((call { kit.joinConversation("7") } as KitSuccess<*>).value as Conversation).messages.map { it.id })
        call { kit.resetUser() }
        assertNull(kit.getUser())
    }

    @Test
    fun k1ListenersComeAndGoWhileEventsFlow() {
        val kit = started()
        val churn = thread { repeat(300) { ConversationKitEventListener {}.let { kit.addListener(it); kit.removeListener(it) } } }
        while (churn.isAlive) {
            kit.handleEvent(ConversationUpdated(Conversation("7", false, emptyList())))
            shadowOf(Looper.getMainLooper()).idle()
        }
        churn.join()
    }
}
