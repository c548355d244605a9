/*
 * Tests the message log's adapter delegates on their own, then the conversation screen showing a
 * whole log through them. The delegate test creates and binds each holder by hand and reads the
 * rendering state it produced. The screen tests seed a conversation on the in-process backend,
 * start the kit, open ConversationActivity and wait for its view model. They then dispatch a
 * typing event and check the adapter's items, their laid-out views and the activities that taps
 * start. The await calls matter because loading, layout and image fetching finish asynchronously.
 */
package app.conversation.delegates

import activitydata.ActivityData
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityEvent
import app.conversation3.ActivityEventReceived
import app.conversation4.ConversationIntentBuilder
import app.core.MessagingHolder
import app.messaging.R
import auth.Credentials
import backend.ConversationsBackend
import items.DividerEntry
import items.LoadMoreEntry
import items.MessageItem
import items.QuickReplyEntry
import items.TypingIndicatorEntry
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import app.cells.image.ImageCellView
import android.text.Spanned
import android.text.style.ClickableSpan
import filerender.FileView
import zendesk.ui.android.conversation.textcell.TextCellView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.await
import testing.startKit
import testing.png
import typing.TypingDotsView
import zendesk.conversationkit.android.model.`MessageAction$Reply`
import zendesk.conversationkit.android.model.`MessageContent$File`
import zendesk.conversationkit.android.model.`MessageContent$FormResponse`
import zendesk.conversationkit.android.model.`MessageContent$Image`
import zendesk.conversationkit.android.model.`MessageContent$Text`
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity
import app.conversation4.ConversationScreenView
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

/** The message log's delegates, and the conversation screen showing its log through them. */
@RunWith(RobolectricTestRunner::class)
class MessageLogTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Parent for every view holder the delegate test creates; it is never attached to a window.
     */
    private val parent = FrameLayout(context)
    /**
     * A fresh backend per test, closed after each test so no server or data leaks into the next
     * one.
     */
    private val backend = ConversationsBackend()

    @After
    fun stop() = backend.close()

    /** Starts the SDK on the stand-in with conversation 7 of these messages, and opens its screen once it shows it. */
    private fun openScreen(vararg messages: MutableMap<String, Any?>): Pair<ConversationActivity, ConversationScreenView> {
        // The app and conversation must exist on the backend before the kit starts, so the screen
        // finds conversation 7 when it loads.
        backend.addApp("app1")
        backend.addConversation("app1", "7", *messages)
        startKit(backend)
        val activity = Robolectric.buildActivity(ConversationActivity::class.java, ConversationIntentBuilder(context, Credentials("app1"), "7").intent).setup().get()
        // The screen view is fetched only after the view model has its conversation, so the
        // adapter already reflects the seeded messages.
        await { activity.conversationScreenViewModel.screenState.value.conversation != null }
        // Takes the first child of the content frame, where the activity puts its screen view.
        return activity to (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0) as ConversationScreenView
    }

    @Test
    fun d1EachDelegateCreatesAndBindsItsHolder() {
        // Delegate 1 claims divider entries and rejects load-more entries.
        val dividers = MultiTypeDelegate(1)
        val newMessages = DividerEntry(1, "d1", "New messages")
        assertTrue(dividers.isForItem(newMessages, emptyList<Any>()) && !dividers.isForItem(LoadMoreEntry(2), emptyList<Any>()))
        // Creates a fresh holder, binds the entry to it and returns the divider's rendering state.
        // This lets each check see one bind on its own.
        fun divider(item: DividerEntry) = (dividers.createViewHolder(parent) as MessagesDividerHolder)
            .also { dividers.bindViewHolder(item, it, emptyList<Any>()) }.dividerView.rendering.state
        val shown = divider(newMessages)
        assertEquals("New messages" to ContextCompat.getColor(context, R.color.messages_divider_new), shown.text to shown.textColor)
        // The "New messages" divider gets the new-messages colour and text style. A time divider
        // such as "Today" gets the time colour.
        assertEquals(R.style.MessagesDividerNewText, shown.textSize)
        val time = divider(DividerEntry(2, "d2", "Today"))
        assertEquals(ContextCompat.getColor(context, R.color.messages_divider_time), time.textColor)
        // Setting the payload to a colour overrides the text and line colour of the "New messages"
        // divider. The time divider keeps its own colour.
        dividers.payload = Color.RED
        assertEquals(Color.RED to Color.RED, divider(newMessages).let { it.textColor to it.lineColor })
        assertEquals(ContextCompat.getColor(context, R.color.messages_divider_time), divider(DividerEntry(2, "d2", "Today")).textColor)

        var loads = 0
        val loadMore = MultiTypeDelegate(0)
        // The load-more payload is the click callback; it is cast to Serializable to fit the
        // payload's type.
        loadMore.payload = @JvmSerializableLambda { loads++ } as java.io.Serializable
        val loadMoreHolder = loadMore.createViewHolder(parent) as LoadMoreHolder
        loadMore.bindViewHolder(LoadMoreEntry(2), loadMoreHolder, emptyList<Any>())
        // Binding LoadMoreEntry(2) carries its 2 through to the view's status. A click runs the
        // payload callback exactly once.
        assertEquals(2, loadMoreHolder.loadMoreView.rendering.state.status)
        loadMoreHolder.loadMoreView.performClick()
        assertEquals(1, loads)

        val chosen = mutableListOf<Any?>()
        val replies = QuickReplyDelegate()
        // Collects whatever the quick-reply view passes on a tap, so the test can check it is the
        // reply action itself.
        replies.replyActionListener = { reply: Any? -> chosen += reply }
        val yes = `MessageAction$Reply`("r1", "Yes", null)
        val replyHolder = replies.createViewHolder(parent) as QuickReplyHolder
        replies.bindViewHolder(QuickReplyEntry("m1", listOf(yes, `MessageAction$Reply`("r2", "No", null))), replyHolder, emptyList<Any>())
        val buttons = replyHolder.quickReplyView.buttons
        // One button per reply, in the entry's order, labelled with each reply's text.
        assertEquals(listOf("Yes", "No"), (0 until buttons.childCount).map { (buttons.getChildAt(it) as Button).text.toString() })
        buttons.getChildAt(0).performClick()
        assertEquals(listOf<Any?>(yes), chosen)

        val typing = TypingIndicatorDelegate()
        val agent = typing.createViewHolder(parent) as AgentMessageHolder
        typing.bindViewHolder(TypingIndicatorEntry("https://a.test/ann.png"), agent, emptyList<Any>())
        assertTrue(agent.contentContainer.getChildAt(0) is TypingDotsView)
        // The typing indicator shows only the dots and the avatar: header and footer are hidden,
        // and the avatar loads the entry's uri.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(agent.headerView, agent.footerView, agent.avatarView).map { it.visibility })
        assertEquals("https://a.test/ann.png", agent.avatarView.rendering.state.uri.toString())
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    fun d1TheConversationScreenShowsEachItemOfItsLog() {
        // Messages start ten minutes ago and are one second apart, so they sort in the order
        // given.
        val t = System.currentTimeMillis() - 600_000
        val (activity, screen) = openScreen(
            backend.message("m2", "u1", "", t + 1000, "user").apply { put("type", "form_response"); put("quotedMessageId", "m0"); put("fields", emptyList<Any>()) },
            backend.message("m3", "agent", "", t + 2000).apply { put("type", "image"); put("mediaUrl", "https://img.test/cat.png") },
            backend.message("m4", "agent", "", t + 3000).apply { put("type", "file"); put("mediaUrl", "https://f.test/a.pdf"); put("altText", "a.pdf") },
            backend.message("m5", "agent", "Shall we go on?", t + 4000).apply { put("actions", listOf(mapOf("type" to "reply", "id" to "r1", "text" to "Yes"))) })
        // Dispatches a typing-start event for the open conversation, which should add a
        // TypingIndicatorEntry at the end of the log.
        MessagingHolder.current()!!.component!!.appComponent.conversationKit.handleEvent(ActivityEventReceived(ActivityEvent(ActivityData.TYPING_START, "Ann", "7")))
        await { screen.adapter.items.any { it is TypingIndicatorEntry } }
        val items = screen.adapter.items
        val contents = items.filterIsInstance<MessageItem>().map { it.message.content }
        // The four seeded messages keep their order and each maps to its own content type. The
        // quoted id "m0" names no seeded message.
        assertEquals(listOf(`MessageContent$FormResponse`::class, `MessageContent$Image`::class, `MessageContent$File`::class, `MessageContent$Text`::class),
            contents.map { it::class })
        // The quick-reply actions on m5 become their own entry, and the log also holds at least
        // one divider.
        assertTrue(items.any { it is QuickReplyEntry } && items.any { it is DividerEntry })
        val log: RecyclerView = screen.messageLog.recyclerView
        // Each item has its view in the log.
        await { log.childCount == items.size }
        // The log keeps to its newest item: the typing agent.
        assertTrue(log.findViewHolderForAdapterPosition(items.size - 1) is AgentMessageHolder)
        // All the seeded messages are in the log, and no load-more entry appears.
        assertFalse(items.any { it is LoadMoreEntry })
        // Tapping the image cell opens the image in the viewer.
        val image = items.indexOfFirst { it is MessageItem && it.message.content is `MessageContent$Image` }
        (log.findViewHolderForAdapterPosition(image) as MessageHolder).contentContainer.getChildAt(0).performClick()
        // The viewer starts asynchronously after the click, so the test waits for it instead of
        // asserting once.
        await { shadowOf(activity).peekNextStartedActivity()?.component?.className == ImageViewerActivity::class.java.name }
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    fun r2RemoteImagesTheirLinksAndTheTypingAvatarShowThroughTheImageLoader() {
        val t = System.currentTimeMillis() - 600_000
        // Builds an agent image message at the given offset from t.
        fun image(id: String, url: String, at: Long) = backend.message(id, "agent", "", t + at).apply { put("type", "image"); put("mediaUrl", url) }
        val (activity, screen) = openScreen(
            image("i1", backend.addFile("cat.png", "image/png", png()), 1000).apply {
                put("text", "A cat")
                put("actions", listOf(mapOf("type" to "link", "uri" to "https://cats.test", "text" to "More cats")))
            },
            image("i2", backend.addFile("dog.png", "image/png", png(120)), 2000), image("i3", backend.baseUrl + "files/none/missing.png", 3000))
        MessagingHolder.current()!!.component!!.appComponent.conversationKit.handleEvent(ActivityEventReceived(ActivityEvent(ActivityData.TYPING_START, "Ann", "7")))
        val log: RecyclerView = screen.messageLog.recyclerView
        fun holderAt(at: Int) = log.findViewHolderForAdapterPosition(at)
        fun cell(id: String) = (holderAt(screen.adapter.items.indexOfFirst { it is MessageItem && it.id == id }) as MessageHolder).contentContainer.getChildAt(0) as ImageCellView
        // True while the view still shows the image placeholder resource, that is, before a load
        // succeeds or after it fails.
        fun placeholder(view: ImageView) = view.drawable != null && shadowOf(view.drawable).createdFromResId == R.drawable.image_placeholder
        // Wait until the typing entry has arrived and every item has a laid-out view, so holderAt
        // finds a holder at each position.
        await { screen.adapter.items.any { it is TypingIndicatorEntry } && log.childCount == screen.adapter.items.size }
        // Loaded images replace the placeholder, while the missing file keeps it.
        await { !placeholder(cell("i1").image) && !placeholder(cell("i2").image) && placeholder(cell("i3").image) }
        assertTrue(cell("i1").image.drawable is BitmapDrawable)
        // A picture without a caption shows at its own size.
        await { cell("i2").image.let { it.width == 120 && it.height == 120 } }

        // The image's link shows as a button under it and opens its URL.
        assertEquals("A cat", cell("i1").label.textView.text.toString())
        (cell("i1").label.buttons.getChildAt(0) as Button).apply { assertEquals("More cats", text.toString()) }.performClick()
        // The link button starts an activity whose data is the action's uri.
        assertEquals("https://cats.test", shadowOf(activity).nextStartedActivity.dataString)

        // The typing agent without an avatar shows the placeholder on the avatar's colour.
        val avatar = (holderAt(screen.adapter.items.size - 1) as AgentMessageHolder).avatarView
        await { placeholder(avatar) }
        // The avatar's round background uses the inbound-message text colour when no avatar image
        // is available.
        assertEquals(ContextCompat.getColor(context, R.color.inbound_message_text), (avatar.background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    fun r1r3d1LinksOpenEveryCellReadsOnItsBubbleAndBubblesTakeTheirGroupsShape() {
        val t = System.currentTimeMillis() - 600_000
        // Five agent messages make one group. The last is a carousel, which the log shows with a
        // text cell.
        val (activity, screen) = openScreen( backend.message("a1", "agent", "See https://help.test/a", t),
            backend.message("a2", "agent", "Second", t + 1000), backend.message("a3", "agent", "Third", t + 2000),
            backend.message("f1", "agent", "", t + 3000).apply { put("type", "file"); put("mediaUrl", "https://f.test/a.pdf"); put("altText", "a.pdf") },
            backend.message("u1", "agent", "", t + 4000).apply { put("type", "carousel") })
        val log: RecyclerView = screen.messageLog.recyclerView
        // At least six items, five messages plus at least one divider, and all of them laid out
        // before any cell is read.
        await { screen.adapter.items.size >= 6 && log.childCount == screen.adapter.items.size }
        fun cell(id: String) = (log.findViewHolderForAdapterPosition(screen.adapter.items.indexOfFirst { it is MessageItem && it.id == id }) as MessageHolder)
            .contentContainer.getChildAt(0)
        fun text(id: String) = (cell(id) as TextCellView).textView

        // A link in the text opens its URL.
        (text("a1").text as Spanned).getSpans(0, text("a1").length(), ClickableSpan::class.java).single().onClick(text("a1"))
        assertEquals("https://help.test/a", shadowOf(activity).nextStartedActivity.dataString)
        // Each message of the group takes its place's bubble.
        assertEquals(listOf(R.drawable.message_inbound_first, R.drawable.message_inbound_middle, R.drawable.message_inbound_last),
            listOf("a1", "a2", "u1").map { shadowOf(text(it).background).createdFromResId })
        // The inbound file and the fallback read dark on light.
        assertEquals(ContextCompat.getColor(context, R.color.inbound_message_text), (cell("f1") as FileView).name.currentTextColor)
        // The file's name and the carousel fallback both use the inbound colours: dark text on a
        // light background.
        assertEquals(ContextCompat.getColor(context, R.color.inbound_message_background), (cell("u1") as TextCellView).rendering.state.backgroundColor)
    }
}
