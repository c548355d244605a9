/*
 * Runs the conversations list and conversation screens under Robolectric against an in-process
 * ConversationsBackend, checking what they fetch, show and send. Before each test, start() seeds
 * app1 with conversation 7, which holds two agent messages and participant u1, and starts a kit
 * against that backend. stop() closes the backend afterwards. Tests drive screens by clicking
 * views or feeding events through kit.handleEvent, then poll with await until the rendered state
 * or the backend's calls and received logs match. Counting fetches of the conversations list is
 * how a test tells whether an event started a reload.
 */
package app.messaging.ui

import activitydata.ActivityData
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.activity.ActivityEvent
import app.activity.ProactiveMessageReplied
import app.activity.ProactiveMessageSent
import app.bottomsheet.BottomSheet
import app.campaigns.ProactiveMessagingManager
import app.channels.EventChannels
import app.conversation3.ActivityEventReceived
import app.conversation3.ConnectionStatusChanged
import app.conversation3.ConversationAdded
import app.conversation3.ConversationApi
import app.conversation3.ConversationUpdated
import app.conversation3.MessageUpserted
import app.conversation3.ProactiveMessageStatusChanged
import app.conversation3.UserUpdated
import app.conversation4.ConversationIntentBuilder
import app.core.MessagingHolder
import app.model.NoUserTyping
import app.model.UserTyping
import auth.Credentials
import backend.ConversationsBackend
import items.TypingIndicatorEntry
import kit.ConnectionStatus
import kit.KitSuccess
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.DeliveryStatus
import java.io.File
import app.messaging.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import testing.await
import testing.networkAvailable
import testing.startKit
import testing.call
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.`MessageContent$Text`
import zendesk.conversationkit.android.model.Participant
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListScreenView
import java.time.LocalDateTime
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class ConversationsListScreenTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = ConversationsBackend()
    /**
     * Set in start(), so it is only usable from there on.
     */
    private lateinit var kit: ConversationApi



    @Before
    fun start() {
        backend.addApp("app1")
        backend.addConversation("app1", "7", backend.message("m1", "agent", "Hello", 1_700_000_000_000),
            backend.message("m2", "agent", "How can I help?", 1_700_000_060_000))
        // The user that the start makes is in conversation 7.
        backend.addParticipant("7", "u1")
        kit = startKit(backend)
    }

    @After
    fun stop() = backend.close()

    /**
     * Reads each row's text. Every child of rows is cast to TextView, so any other child fails the
     * test.
     */
    private fun rows(view: ConversationsListScreenView) = (0 until view.rows.childCount).map { (view.rows.getChildAt(it) as TextView).text.toString() }

    /**
     * Counts exact matches of u1's conversations-list request, so no other call is counted.
     */
    private fun conversationsFetched() = backend.calls.count { it == "GET v2/apps/app1/appusers/u1/conversations" }

    @Test
    fun l1OpenLoadsTheListWithItsListener() {
        val controller = Robolectric.buildActivity(ConversationsListActivity::class.java).setup()
        val view = controller.get().screenView
        // The single row shows the later message's text, m2's, not m1's.
        await { rows(view) == listOf("How can I help?") }
        val fetched = conversationsFetched()
        // An upserted message makes the open list fetch again. The wait lasts until the count
        // rises and loading has ended.
        kit.handleEvent(MessageUpserted("7", message("x")))
        await { conversationsFetched() > fetched && !view.rendering.state.isLoading }

        // Once destroyed, the list no longer reacts: the next event adds no fetch, so the explicit
        // getConversations is the only increment.
        controller.destroy()
        val after = conversationsFetched()
        kit.handleEvent(MessageUpserted("7", message("y")))
        // A fetch of its own, made after the event, is the only one that follows.
        call { kit.getConversations() }
        assertEquals(after + 1, conversationsFetched())
    }

    @Test
    fun l2NewConversationErrorSheetRetryBackAndClose() {
        val activity = Robolectric.buildActivity(ConversationsListActivity::class.java).setup().get()
        val view = activity.screenView
        await { rows(view).size == 1 }
        assertEquals("New conversation", view.button.text.toString())
        view.button.performClick()
        // Tapping New conversation adds a second row.
        await { rows(view).size == 2 }
        // The created conversation (8, after 7) opens in its screen, from a tapped row's intent.
        val opened = Robolectric.buildActivity(ConversationActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        await { opened.conversationScreenViewModel.screenState.value.conversation?.id == "8" }

        // With the backend closed, the next create fails and the error sheet shows.
        backend.close()
        view.button.performClick()
        await { ConversationsListScreenView.errorSheetOf(view).isShowing }
        assertEquals("Couldn't create the conversation.", ConversationsListScreenView.errorSheetOf(view).message.text.toString())
        // The sheet's action dismisses it, and the create state becomes 4.
        ConversationsListScreenView.errorSheetOf(view).action.performClick()
        await { !ConversationsListScreenView.errorSheetOf(view).isShowing && view.rendering.state.createConversationState == 4 }

        // With the backend still closed, action 4 leaves load-more FAILED and shows the retry
        // text.
        ViewModelActions(activity.viewModel, 4).invoke()
        await { view.rendering.state.loadMoreStatus == LoadMoreStatus.FAILED }
        assertEquals("Couldn't load the conversations. Tap to retry", view.retry.text.toString())
        ViewModelActions(activity.viewModel, 1).invoke()
        await { !view.rendering.state.isLoading }
        // Action 2 finishes the activity.
        ViewModelActions(activity.viewModel, 2).invoke()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun l2MoreConversationsLoadFromTheirControlAndCloseClosesTheList() {
        // Adds conversations 10 to 21 for u1. With 7 that makes 13, more than one page.
        for (id in 10..21) {
            backend.addConversation("app1", "$id")
            backend.addParticipant("$id", "u1")
        }
        val activity = Robolectric.buildActivity(ConversationsListActivity::class.java).setup().get()
        val view = activity.screenView
        // The first page holds PAGE_SIZE entries, with the load-more control visible.
        await { view.entries.itemCount == ConversationsListScreenViewModel.PAGE_SIZE && view.loadMore.visibility == View.VISIBLE }
        view.loadMore.performClick()
        // After load-more, all 13 show and the control hides.
        await { view.entries.itemCount == 13 && view.loadMore.visibility == View.GONE }
        view.close.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun l3ListFollowsEventsAndOpensAConversation() {
        val activity = Robolectric.buildActivity(ConversationsListActivity::class.java).setup().get()
        val view = activity.screenView
        await { rows(view).size == 1 && !view.rendering.state.isLoading }
        // Events reach the list on the main thread: one that it follows starts a load at once, any other none.
        kit.handleEvent(UserUpdated(KitSuccess(null)))
        // UserUpdated starts no load.
        assertFalse(view.rendering.state.isLoading)
        for (event in listOf(ConversationAdded(Conversation("7", false, emptyList())), ConnectionStatusChanged(ConnectionStatus.CONNECTED))) {
            val before = conversationsFetched()
            kit.handleEvent(event)
            // ConversationAdded and ConnectionStatusChanged each set isLoading before handleEvent
            // returns, and the fetch follows.
            assertTrue(view.rendering.state.isLoading)
            await { conversationsFetched() > before && !view.rendering.state.isLoading }
        }
        // Tapping the row starts ConversationActivity with CONVERSATION_ID set to 7.
        activity.screenView.rows.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, opened.component!!.className)
        assertEquals("7", opened.getStringExtra("CONVERSATION_ID"))
    }

    @Test
    fun l4ProactiveReportsAndTheEventChannel() {
        // The handler wraps a ProactiveMessagingManager running on the SDK's coroutine scope.
        val handler = ConversationKitEventHandler(1, ProactiveMessagingManager(kit, MessagingHolder.current()!!.component!!.appComponent.sdkCoroutineScope))
        handler.onEvent(ProactiveMessageStatusChanged(ProactiveMessageSent(ProactiveMessage("spring", 5))))
        handler.onEvent(ProactiveMessageStatusChanged(ProactiveMessageReplied(ProactiveMessage("spring", 6))))
        handler.onEvent(UserUpdated(KitSuccess(null)))
        // The sent and replied statuses each post an event named after the campaign.
        await { backend.received.count { it.first == "events" } >= 2 }
        val names = backend.received.filter { it.first == "events" }.map { (it.second as Map<*, *>)["name"] }
        assertTrue(names.containsAll(listOf("proactive_sent:spring", "proactive_replied_to:spring")))

        // On another thread, blocks until the channel yields its first ConversationUpdated.
        val first = CompletableFuture.supplyAsync { runBlocking { EventChannels.events(kit).first { it is ConversationUpdated } } }
        val update = ConversationUpdated(Conversation("7", false, emptyList()))
        // The channel's listener is added on the main thread; the event goes out until it is there (among the kit's own events).
        await { kit.handleEvent(update); first.isDone }
        assertEquals(update, first.get())
    }

    @Test
    fun l5TheScreensUseTheFactorysLoaderCacheSheetAndDrawables() {
        // The SDK's image loader is the factory's, with the factory's disk cache.
        val cache = MessagingHolder.current()!!.component!!.appComponent.imageLoader.diskCache!!
        // The disk cache holds at most 20,000,000 bytes in a directory under cacheDir.
        assertEquals(20_000_000L to File(context.cacheDir, "zendesk_conversationkit_image_cache"), cache.maxSize to cache.directory.toFile())
        val view = Robolectric.buildActivity(ConversationsListActivity::class.java).setup().get().screenView
        await { rows(view).size == 1 }
        val row = view.rows.getChildAt(0) as TextView
        // Rows and the button carry placeholder avatars built from these resources.
        assertEquals(R.drawable.avatar_placeholder_business, shadowOf(row.compoundDrawablesRelative[0]).createdFromResId)
        assertEquals(R.drawable.avatar_placeholder, shadowOf(view.button.compoundDrawablesRelative[0]).createdFromResId)
    }

    /**
     * A sent text message whose text equals its id, from the given author.
     */
    private fun message(id: String, author: String = "agent") = Message(id, Author(author), DeliveryStatus.SENT, LocalDateTime.now(),
        LocalDateTime.now(), 0.0, `MessageContent$Text`(id, null, null), null, null, id, null)

    @Test
    fun s9RealtimeEventsUpdateTheOpenConversationScreen() {
        // The intent opens conversation 7 of app1 for the credentials given.
        val intent = ConversationIntentBuilder(context, Credentials("app1"), "7").intent
        val screen = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        val viewModel = screen.conversationScreenViewModel
        await { viewModel.screenState.value.conversation != null }
        val me = Participant("u1")

        // The update for conversation 8 leaves the screen unchanged; only the update for 7
        // replaces its messages.
        kit.handleEvent(ConversationUpdated(Conversation("8", false, listOf(message("other")), me)))
        kit.handleEvent(ConversationUpdated(Conversation("7", false, listOf(message("m1"), message("new")), me)))
        await { viewModel.screenState.value.conversation!!.messages.map { it.id } == listOf("m1", "new") }

        // With a proactive id set, a message from u1 marks the proactive message as replied.
        viewModel.proactiveMessageId = 9
        kit.handleEvent(ConversationUpdated(Conversation("7", false, listOf(message("m1"), message("mine", "u1")), me)))
        await { viewModel.hasRepliedToProactiveMessage }
        kit.handleEvent(ConversationUpdated(Conversation("7", false, listOf(message("mine", "u1"), message("again", "u1")), me)))
        // A later update with more u1 messages still leaves exactly one event on the backend.
        await { backend.received.count { it.first == "events" } == 1 }

        // Connected in realtime, the screen shows what the backend gets as it comes.
        await { viewModel.screenState.value.connectionStatus == ConnectionStatus.CONNECTED_REALTIME && viewModel.checkConversationJob?.isCompleted == true }
        fun shown() = viewModel.screenState.value.conversation!!.messages.map { it.id }
        val now = System.currentTimeMillis()
        // Realtime messages append to the log as they arrive.
        backend.postMessage("7", backend.message("a1", "agent", "Are you there?", now))
        await { shown().last() == "a1" }
        // Reading them sends CONVERSATION_READ activity, which is awaited at least twice.
        await { backend.received.count { it.first == "activity" && (it.second as Map<*, *>)["type"] == "CONVERSATION_READ" } >= 2 }
        backend.postMessage("7", backend.message("a2", "agent", "We can help.", now + 1000))
        await { shown().takeLast(2) == listOf("a1", "a2") }

        backend.postActivity("7", "TYPING_START", "Ann")
        await { viewModel.screenState.value.typingUser == UserTyping("Ann") }
        // While someone is typing, the log ends with a typing indicator; TYPING_STOP removes it.
        assertTrue(viewModel.screenState.value.messageLog.last() is TypingIndicatorEntry)
        backend.postActivity("7", "TYPING_STOP", "Ann")
        await { viewModel.screenState.value.typingUser == NoUserTyping }
        assertFalse(viewModel.screenState.value.messageLog.any { it is TypingIndicatorEntry })

        // A lost connection shows; connecting again goes on where it stopped.
        backend.stop()
        // Stopping the backend shows up as DISCONNECTED.
        await { viewModel.screenState.value.connectionStatus == ConnectionStatus.DISCONNECTED }
        // a3 is posted while the screen is disconnected.
        backend.postMessage("7", backend.message("a3", "agent", "Back again.", now + 2000))
        backend.start()
        networkAvailable()
        // After the backend restarts and the network is reported available, the missed a3 appears
        // last.
        await { shown().last() == "a3" }
    }
}
