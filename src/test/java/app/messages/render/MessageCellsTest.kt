/*
 * Drives the message-log cell renderers under Robolectric with hand-built MessageItems and checks
 * the view state each one produces. Each renderer is cast to a state-update function and passed to
 * a cell view's render. The test then reads that view's rendering.state and clicks its children.
 * Every click that opens something lands in the shared opened list through uriHandler, so
 * assertions on that list depend on the order of clicks within a test. Later tests cover effect
 * dispatch by kind, the other renderings, preference writes and scrolling the log to its end.
 */
package app.messages.render

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.cells.image.ImageCellView
import app.conversation.delegates.FileDownloader
import app.conversation.delegates.MultiTypeDelegate
import app.formbutton.FormButtonRendering
import app.forms.OptionsDelegate
import app.messages.actions.UriActionHandler
import app.messaging.R
import avatar.AvatarState
import avatar.AvatarViewRendering
import avatarview.AvatarSource
import chat.ChatConfigurator
import chat.ChatEntry
import chat.ChatSettings
import connectionbanner.ConnectionBannerRendering
import connectionbanner.ConnectionBannerSavedState
import connectionbanner.ConnectionState
import conversation.ConversationSnapshot
import conversationlist.EntryAdapter
import d0.b_2
import effects.*
import filerender.FileView
import forms.FormState
import holders.ValueHolder
import input.InputRendering
import app.conversation4.ConversationTracker
import items.DividerEntry
import items.MessageItem
import java.io.ByteArrayInputStream
import java.io.File
import java.time.LocalDateTime
import logentries.ConversationEntry
import model.DeliveryStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rendering.RenderingBuilder
import testing.await
import results.Failure
import results.Success
import typingindicator.TypingIndicatorCellView
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Message
import model.MessageAction
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.`MessageAction$Link`
import zendesk.conversationkit.android.model.`MessageAction$Reply`
import zendesk.conversationkit.android.model.`MessageAction$WebView`
import zendesk.conversationkit.android.model.`MessageContent$FileUpload`
import zendesk.conversationkit.android.model.`MessageContent$File`
import zendesk.conversationkit.android.model.`MessageContent$Image`
import zendesk.conversationkit.android.model.`MessageContent$Text`
import app.model.UnsupportedContent
import app.conversation.delegates.MessageLogAdapter
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.ui.android.conversation.composer.MessageComposerView
import zendesk.ui.android.conversation.textcell.TextCellView

/** The message cells as the message log renders them, on messages made here. */
@RunWith(RobolectricTestRunner::class)
class MessageCellsTest {

    /**
     * The Robolectric application context, used to resolve colours and strings and to build every
     * view here.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Records each (type, uri) pair the handler receives, in call order. JUnit builds a new test
     * object for each test method, so the list starts empty in every test.
     */
    private val opened = mutableListOf<Pair<Int, String>>()
    /**
     * Shared by every renderer and FileDownloader built here, so link, web view, file and image
     * clicks all append to opened.
     */
    private val uriHandler = UriActionHandler { type, uri -> opened += type to uri }

    init {
        // Local images read through the content resolver.
        for (uri in listOf("content://images.test/1", "content://up/1")) {
            // Registers an empty byte stream for each of the two content uris. Later image and
            // upload cells that point at them can then open them through the resolver; the content
            // itself is empty.
            shadowOf(context.contentResolver).registerInputStream(Uri.parse(uri), ByteArrayInputStream(ByteArray(0)))
        }
    }

    /**
     * Resolves a colour resource to an ARGB int, so it can be compared with the colours in
     * rendered state.
     */
    private fun color(id: Int) = ContextCompat.getColor(context, id)

    /**
     * Halves only the alpha channel, with rounding; red, green and blue stay the same. For
     * example, an opaque colour's alpha of 255 becomes Math.round(127.5f) = 128. This is the
     * expected colour for pending and error states.
     */
    private fun half(color: Int) = Color.argb(Math.round(Color.alpha(color) * 0.5f), Color.red(color), Color.green(color), Color.blue(color))

    /**
     * Every item gets the id m1 and the given content, with the status set on both the item and
     * its wrapped Message. The assertions below show direction 2, the default, rendering with
     * outbound colours and direction 1 with inbound ones.
     */
    private fun item(content: MessageContent, direction: Int = 2, status: DeliveryStatus = DeliveryStatus.SENT) = MessageItem("m1", "Agent", null,
        direction, 1, 1, 1, status, Message("m1", Author(), status, null, LocalDateTime.now(), 0.0, content, null, null, "m1", null), null)

    /**
     * Unchecked cast, so a renderer of the wrong shape fails only when render invokes it, not
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> update(renderer: Any) = renderer as (T) -> T

    /**
     * clicked collects whatever the message-click callback receives. Link and file clicks go
     * through FileDownloader to the same uriHandler as everything else.
     */
    private fun textCell(item: MessageItem, clicked: MutableList<Any?> = mutableListOf()) = TextCellView(context).also {
        it.render(update(TextCellRenderingMapper(item, it, null, Color.BLACK, null, null, { m: Any? -> clicked += m }, FileDownloader(uriHandler), uriHandler)))
    }

    @Test
    fun r1TextCellsForEachDirectionAndStatusWithLinksAndActions() {
        // An action subclass the renderer has no case for, used to reach its not-supported button.
        val unknown = object : MessageAction() {}
        val text = `MessageContent$Text`("Hello", null, listOf(`MessageAction$Reply`("r", "Yes", null),
            `MessageAction$Link`("https://a.test", "Open"), `MessageAction$WebView`("https://w.test", "Web", null), unknown))
        val clicked = mutableListOf<Any?>()
        val outbound = item(text)
        val view = textCell(outbound, clicked)
        val state = view.rendering.state
        assertEquals("Hello", state.text)
        assertEquals(color(R.color.outbound_message_background), state.backgroundColor)
        assertEquals(Color.BLACK, state.textColor)
        // A plain sent outbound item gets the standalone outbound bubble.
        assertEquals(R.drawable.message_outbound_standalone, state.bubbleDrawable)
        // Replies get no button; an unknown action gets one labelled as not supported.
        val buttons = (0 until view.buttons.childCount).map { view.buttons.getChildAt(it) as Button }
        assertEquals(listOf("Open", "Web", context.getString(R.string.option_not_supported)), buttons.map { it.text.toString() })
        // Clicks happen in this order: link button, web-view button, the text, then a link inside
        // the text. opened therefore holds type 5, then 6, then 3.
        buttons[0].performClick()
        buttons[1].performClick()
        // Tapping the text goes to the message-click callback, not the uri handler, so it adds
        // outbound to clicked and nothing to opened.
        view.textView.performClick()
        view.rendering.onLinkClicked("https://f.test/a.pdf")
        assertEquals(listOf(5 to "https://a.test", 6 to "https://w.test", 3 to "https://f.test/a.pdf"), opened)
        assertEquals(listOf<Any?>(outbound), clicked)

        val inbound = textCell(item(text, direction = 1)).rendering.state
        assertEquals(color(R.color.inbound_message_background), inbound.backgroundColor)
        assertEquals(color(R.color.inbound_message_text), inbound.textColor)
        // Pending keeps the given text colour at half alpha, so Color.BLACK becomes alpha 128.
        assertEquals(half(Color.BLACK), textCell(item(text, status = DeliveryStatus.PENDING)).rendering.state.textColor)
        // Failed crosses the bottom-sheet colours: the background takes the sheet's text colour
        // and the text takes the sheet's background.
        val failed = textCell(item(text, status = DeliveryStatus.FAILED)).rendering.state
        assertEquals(color(R.color.bottom_sheet_text), failed.backgroundColor)
        assertEquals(color(R.color.bottom_sheet_background), failed.textColor)
        // Neither text nor image content carries actions.
        assertNull(MessageActionUtils.messageActions(item(UnsupportedContent("x")), context))

        val fallback = TextCellView(context)
        // The fallback mapper replaces the text with the can't-be-displayed label and uses a
        // half-alpha error colour.
        fallback.render(update(CellFallbackMapper(fallback, null, item(UnsupportedContent("carousel")), 1)))
        assertEquals(context.getString(R.string.message_label_cant_be_displayed), fallback.rendering.state.text)
        assertEquals(half(color(R.color.message_error)), fallback.rendering.state.textColor)
    }

    /**
     * Each image cell renders inside a throwaway LinearLayout. The 100 passed here comes back as
     * the state's textColor, which is checked below.
     */
    private fun imageCell(image: `MessageContent$Image`, status: DeliveryStatus = DeliveryStatus.SENT) = ImageCellView(context).also {
        it.render(update(ImageCellRenderer(image, LinearLayout(context), item(image, status = status), it, 100, 200, null, null, uriHandler)))
    }

    @Test
    fun r2ImageCellsWithAndWithoutLocalUriAndOpeningTheImage() {
        val remote = imageCell(`MessageContent$Image`("A cat", "https://img.test/cat.png", null, "image/png", 10, null))
        val state = remote.rendering.state
        assertEquals(Uri.parse("https://img.test/cat.png"), state.uri)
        assertNull(state.localUri)
        assertEquals(context.getString(R.string.image_label), state.label)
        assertEquals(100, state.textColor)
        // Clicking a sent image hands its remote uri to the handler with type 4.
        remote.performClick()
        assertEquals(listOf(4 to "https://img.test/cat.png"), opened)

        // The local uri is one of the two registered in init, and the state reports it as
        // localUri.
        val local = imageCell(`MessageContent$Image`(null, "https://img.test/b.png", "content://images.test/1", "image/png", 10, null))
        assertEquals(Uri.parse("content://images.test/1"), local.rendering.state.localUri)
        // The click still hands on the remote uri; an image not yet sent opens nothing.
        local.performClick()
        // A pending image opens nothing, so opened holds only the two earlier clicks.
        imageCell(`MessageContent$Image`(null, "https://img.test/c.png", null, null, 0, null), DeliveryStatus.PENDING).performClick()
        assertEquals(listOf(4 to "https://img.test/cat.png", 4 to "https://img.test/b.png"), opened)

        // A picture that does not load: its placeholder keeps its size, the caption and link button get the cell's width.
        val unloaded = imageCell(`MessageContent$Image`("Your parcel", "https://no-such-host.invalid/p.png", null, "image/png", 10,
            listOf(`MessageAction$Link`("https://d.test", "Details"))))
        // Attaching the cell to a set-up activity makes layout run, so widths are measured.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(unloaded, ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        // Polls until a placeholder drawable is set and the cell has laid out at least once.
        await { unloaded.image.drawable != null && unloaded.width > 0 }
        assertEquals(unloaded.image.drawable.intrinsicWidth, unloaded.image.width)
        assertTrue(unloaded.label.textView.width > unloaded.image.width)
        assertTrue(unloaded.label.buttons.getChildAt(0).width > 0)
    }

    @Test
    fun r3FileAndUploadCellsColoursFailedHandedBackSentOpened() {
        // Its local uri is the second one registered in init.
        val upload = `MessageContent$FileUpload`(5, "content://up/1", "doc.pdf", "application/pdf")
        val handedBack = mutableListOf<Any?>()
        fun uploadCell(status: DeliveryStatus, direction: Int = 2) = ImageCellView(context).also {
            // handedBack records whatever the upload cell passes back when it is clicked.
            it.render(update(FileUploadCellRenderer(null, it, item(upload, direction, status), null, upload, { m: Any? -> handedBack += m }, uriHandler)))
        }
        val pending = uploadCell(DeliveryStatus.PENDING).rendering.state
        assertTrue(pending.pending && !pending.failed)
        // In this renderer's state the fields cross over: textColor holds the half-alpha outbound
        // background and backgroundColor holds the half-alpha outbound text.
        assertEquals(half(color(R.color.outbound_message_background)), pending.textColor)
        assertEquals(half(color(R.color.outbound_message_text)), pending.backgroundColor)
        assertEquals("application/pdf", pending.mimeType)
        val sent = uploadCell(DeliveryStatus.SENT)
        assertEquals(color(R.color.outbound_message_background), sent.rendering.state.textColor)
        val failed = uploadCell(DeliveryStatus.FAILED)
        assertTrue(failed.rendering.state.failed)
        assertEquals(half(color(R.color.message_error)), failed.rendering.state.backgroundColor)
        // A sent inbound upload takes the inbound text colour as its backgroundColor.
        assertEquals(color(R.color.inbound_message_text), uploadCell(DeliveryStatus.SENT, direction = 1).rendering.state.backgroundColor)
        // The failed cell hands its item back and opens nothing. The sent cell opens its local uri
        // with type 4 and hands nothing back.
        failed.performClick()
        sent.performClick()
        assertEquals(listOf("m1"), handedBack.map { (it as MessageItem).id })
        assertEquals(listOf(4 to "content://up/1"), opened)

        val file = `MessageContent$File`(null, "report.pdf", "https://f.test/report.pdf", 2048)
        val fileView = FileView(context)
        // Built with the same FileDownloader wrapper as the text cells, so its click reports type
        // 3, like the in-text link.
        fileView.render(update(AttachmentRenderer(null, fileView, item(file, direction = 1), null, file, FileDownloader(uriHandler), 0)))
        assertEquals("report.pdf", fileView.rendering.state.name)
        assertEquals(color(R.color.inbound_message_background), fileView.rendering.state.backgroundColor)
        fileView.performClick()
        assertEquals(3 to "https://f.test/report.pdf", opened.last())
    }

    @Test
    fun r4EachEffectKindMapsToItsEventsAndKeys() {
        val error = IllegalStateException("no")
        val unitOutcome = Success(Unit)
        // kind, effect, the events it gives, the key it registers
        val cases = listOf(
            listOf(9, KeyedSignalEffect("k9"), listOf("effect"), KeyedEventFactory.SIGNAL),
            listOf(10, SignalEffect(), listOf("effect"), null),
            listOf(11, OutcomeEffect(Success("v")), listOf("v"), null),
            listOf(11, OutcomeEffect(Failure(error)), listOf(error), null),
            listOf(12, OutcomeNoticeEffect(Failure(error)), listOf(error), null),
            listOf(13, SuccessSignalEffect(Success(1)), listOf(1), null),
            listOf(13, SuccessSignalEffect(Failure(error)), emptyList<Any>(), null),
            listOf(14, SuccessNoticeEffect(Success("n")), listOf("n"), null),
            listOf(15, ListOutcomeEffect("c1", "k15", Failure(error)), listOf(ConversationSnapshot("c1", emptyList<Any>())), KeyedEventFactory.LIST_OUTCOME),
            listOf(16, UnitOutcomeEffect(Success(5)), listOf(unitOutcome), null),
            listOf(17, KeyedNoticeEffect("k17"), emptyList<Any>(), KeyedEventFactory.NOTICE),
            listOf(18, KeyedSignalNoticeEffect("k18"), listOf("effect"), KeyedEventFactory.SIGNAL_NOTICE),
            listOf(19, NoticeEffect(), listOf("effect"), null),
            listOf(20, SuccessAlertEffect(Failure(error)), emptyList<Any>(), null),
            listOf(21, AlertEffect(), listOf("effect"), null),
            listOf(22, StatusEffect(), listOf("effect"), null),
            listOf(23, SuccessStatusEffect(Success("s")), listOf("s"), null),
            listOf(24, SuccessUpdateEffect(Success("u")), listOf("u"), null),
            listOf(25, FailureEffect(Success("x")), emptyList<Any>(), null),
            listOf(25, FailureEffect(Failure(error)), listOf(error), null),
        )
        // Each case is destructured from an untyped list, hence the casts below.
        for ((kind, effect, events, key) in cases) {
            val collector = EventCollector()
            // Dispatches the effect with the kind code into a fresh collector, which records the
            // event factories and the keyed registrations.
            CallbackDispatcher(kind as Int, effect).invoke(collector)
            // A case's "effect" string is replaced by the effect object itself before comparing.
            val expected = (events as List<*>).map { if (it == "effect") effect else it }
            // Calls each recorded factory in order and compares the results. The kind goes into
            // the message so a failing case names itself.
            assertEquals("kind $kind", expected, collector.factories.map { it() })
            // A keyed case expects one entry: "k" plus the kind, or a ListOutcomeEffect's own key,
            // mapped to the factory constant. For kind 9 that is k9 to SIGNAL. An unkeyed case
            // expects an empty map.
            assertEquals("kind $kind", key?.let { mapOf(((effect as? ListOutcomeEffect)?.key ?: "k$kind") to it) } ?: emptyMap<String, Any>(), collector.keys)
        }
    }

    @Test
    fun r5TheOtherRenderingsAndCallbacks() {
        val typing = TypingIndicatorCellView(context)
        typing.render(update(CallbackDispatcher(1, typing)))
        // The typing indicator takes the inbound text colour.
        assertEquals(color(R.color.inbound_message_text), typing.rendering.state!!.color)

        // The banner mapping keeps the saved connection state and takes the builder's callback as
        // its listener.
        val banner = CallbackDispatcher(6, ConnectionBannerSavedState(null, ConnectionState.RECONNECTING))
            .invoke(ConnectionBannerRendering(app.rendering.RenderingBuilder(2).also { it.callback = "retry" })) as ConnectionBannerRendering
        assertEquals(ConnectionState.RECONNECTING, banner.state.connectionState)
        assertEquals("retry", banner.listener)
        val avatar = AvatarState(Uri.parse("https://a.test/me.png"))
        val avatarRendering = CallbackDispatcher(26, AvatarSource(avatar)).invoke(AvatarViewRendering(ValueHolder(9)))
        assertEquals(avatar, (avatarRendering as AvatarViewRendering).state)
        // The input mapping sets the text to abc and inputType to 2.
        val input = (CallbackDispatcher(29, "abc").invoke(InputRendering(ConversationTracker(3))) as InputRendering).state!!
        assertEquals("abc" to 2, input.text to input.inputType)
        // With FormState(false), the options delegate mapping returns false.
        assertEquals(false, CallbackDispatcher(28, FormState(false)).invoke(OptionsDelegate {}))
        var entry = ""
        // The entry adapter's callback receives the conversation id c7.
        CallbackDispatcher(3, EntryAdapter { entry = it }).invoke(ConversationEntry("c7"))
        assertEquals("c7", entry)

        val composer = MessageComposerView(context)
        var sent = ""
        composer.render { it.copy(onSendButtonClicked = { text -> sent = text }) }
        composer.editText.setText("  hi  ")
        composer.sendButton.performClick()
        // Sending trims surrounding whitespace, so "  hi  " arrives as "hi".
        assertEquals("hi", sent)

        val prefs = context.getSharedPreferences("cells", 0)
        // Seeds the key gone, then applies MessageActionLambda kind 2 to each pair. Each typed
        // value is written under its key, and the null value removes gone. After commit the store
        // holds exactly the five typed entries.
        prefs.edit().putString("gone", "x").also { editor ->
            listOf("s" to "v", "i" to 3, "b" to true, "f" to 1.5f, "l" to 9L, "gone" to null).forEach { (key, value) -> MessageActionLambda(value, 2, key).invoke(editor) }
        }.commit()
        assertEquals(mapOf("s" to "v", "i" to 3, "b" to true, "f" to 1.5f, "l" to 9L), prefs.all)
        // RenderAction kind 8 resolves the name to settings.preferences_pb under
        // filesDir/datastore.
        assertEquals(File(context.filesDir, "datastore/settings.preferences_pb"), RenderAction(context, 8, b_2("settings")).invoke())

        var configured = 0
        var applied = ""
        val settings = ChatSettings(true, listOf(ChatEntry { applied += "a" }, ChatEntry { applied += "b" }))
        // Clicking the button runs the configurator once. Of the two entries, only the second
        // one's effect, "b", shows in applied.
        val button = MessageActionLambda(settings, 6, ChatConfigurator { configured++ }).invoke(FormButtonRendering(RenderingBuilder(11))) as FormButtonRendering
        @Suppress("UNCHECKED_CAST") (button.onClick as () -> Any?)()
        assertEquals(1 to "b", configured to applied)

        // The message log scrolls to its last item.
        val log = MessageLogView(context)
        // The delegate renders each DividerEntry in the log.
        log.recyclerView.adapter = MessageLogAdapter(MultiTypeDelegate(1))
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(log)
        (log.recyclerView.adapter as MessageLogAdapter).submit((1..40).map { DividerEntry(2, "d$it", "$it") })
        // 40 dividers sit at positions 0 to 39. Once the main looper drains after scrollToEnd, the
        // last visible position is 39.
        log.scrollToEnd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(39, (log.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
    }
}
