/*
 * Tests ConversationComponents by building it through many different constructors and checking the
 * one role each set of collaborators gives it. The roles are turning a conversation into
 * message-log items, limiting dependency lookups to a declared spec, creating guest and realtime
 * clients, and assembling the messaging screen. The others are resolving tints and drawables,
 * filling push-registration extras, describing requests with their cache directives, and
 * coordinating typing and read marks. Robolectric supplies real activities, resources, bundles and
 * a main looper. Coroutine tests advance a TestScope and then idle the main looper so that queued
 * work finishes before assertions. The proxy from api() fills the shared sent list, which the C8
 * test reads and clears partway through.
 */
package app.conversation2

import activitydata.ActivityData
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import app.conversation.MeasurementDelegate
import app.conversation3.ConversationApi
import app.conversation3.MessageUpserted
import app.conversation4.ConversationViewModel
import app.conversation4.collectConversationFlow
import app.conversation4.dismissAfterDelay
import app.events.EventHub
import appmeta.PackageMetadata
import bindings.InstanceBinding
import clients.ClientDtoProvider
import components.ComponentSpec
import components.DeferredDependency
import components.DependencyContainer
import components.DependencyKey
import components.DependencySpec
import compat.CompatActivity
import conversationkit.ConversationKitSettings
import conversationkit.FileRestClient
import datastore.KeyValueStore
import environment.EnvironmentModule
import events.EventPublisher
import failure.UnreachableBranchException
import firebaseapp.AppInstance
import firebaseapp.AppOptions
import heartbeat.HeartbeatController
import http.CacheDirectives
import http.HeaderList
import httpclient.UrlBuilder
import inject.InstanceHolder
import installations.InstallationsClient
import items.ActiveTypingUser
import items.DividerEntry
import items.LoadMoreEntry
import items.MessageEntry
import items.QuickReplyEntry
import items.TypingIndicatorEntry
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runTest
import lazy.LazyProvider
import model.AppInfo
import model.ContentType
import model.ConversationKitConfig
import model.DeliveryStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platforminfo.UserAgentSource
import providers.ValueSource
import rendering.CellRenderingBuilder
import repository.ConversationRepository
import rest.RestClientFactory
import restapi.ServiceClient
import settings.MessagingSettings
import timefmt.TimestampFormatter
import tracking.VisibleScreenTracker
import ui.ScreenDependencies
import userapi.HeaderValue
import widget.ActivityReference
import widget.ResourceManager
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import model.MessageAction
import zendesk.conversationkit.android.model.`MessageAction$Reply`
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.`MessageContent$FormResponse`
import zendesk.conversationkit.android.model.`MessageContent$Text`
import zendesk.conversationkit.android.model.Participant
import zendesk.conversationkit.android.model.RealtimeSettings
import zendesk.conversationkit.android.model.User
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class ConversationComponentsTest {

    /**
     * The application context is shared by clientsFactory and push; tests that need an Activity
     * build their own.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    // --- C1: message log items

    private val now = LocalDateTime.now()
    /**
     * The display name and avatar URL are what the C1 test expects on the first and last entries
     * of this author's group.
     */
    private val agent = Author("agent", "business", "Ann", "https://avatar.test/ann")
    /**
     * The id matches the Participant given to each Conversation, and entries by this author come
     * out with direction 2 rather than 1.
     */
    private val me = Author("me", "user")

    /**
     * Uses one time for both timestamp arguments and reuses the id as a later positional argument.
     * Status defaults to SENT, so only the pending and failed cases pass one.
     */
    private fun message(id: String, author: Author, time: LocalDateTime, content: MessageContent,
                        status: DeliveryStatus = DeliveryStatus.SENT) =
        Message(id, author, status, time, time, 0.0, content, null, null, id, null)

    /**
     * Actions are optional; passing a reply action is what makes a QuickReplyEntry appear after
     * the message.
     */
    private fun text(value: String, actions: List<MessageAction>? = null) = `MessageContent$Text`(value, null, actions)

    /**
     * Each call builds a fresh, unstarted activity. The formatter's first pattern is the one the
     * date-divider assertion later reproduces.
     */
    private fun log(): ConversationComponents {
        val activity = Robolectric.buildActivity(CompatActivity::class.java).get()
        return ConversationComponents(CellRenderingBuilder(), ActivityReference(activity),
            TimestampFormatter(DateTimeFormatter.ofPattern("d MMM HH:mm"), DateTimeFormatter.ofPattern("HH:mm")))
    }

    /**
     * The timeline covers grouping, form answers, receipts, dividers and quick replies together:
     * m1, m2 and the form fall within three minutes two days ago, the answer one hour ago, m3 and
     * m4 about 40 minutes ago, and m5 five minutes ago.
     */
    @Test
    fun c1MessageItemsGroupDivideAndDecorate() {
        // The anonymous FORM content gets the id "form", which is the id the FormResponse in the
        // "answer" message refers to.
        val form = message("form", agent, now.minusDays(2).plusMinutes(3), object : MessageContent(ContentType.FORM) {})
        val reply = `MessageAction$Reply`("r1", "Yes", "yes")
        val messages = listOf(
            message("m1", agent, now.minusDays(2), text("Hi")),
            message("m2", agent, now.minusDays(2).plusMinutes(1), text("How can I help?")),
            form,
            message("answer", me, now.minusHours(1), `MessageContent$FormResponse`("form", emptyList<Any>())),
            message("m3", me, now.minusMinutes(40), text("Pending"), DeliveryStatus.PENDING),
            message("m4", me, now.minusMinutes(39), text("Failed"), DeliveryStatus.FAILED),
            message("m5", agent, now.minusMinutes(5), text("Pick one", listOf(reply))),
        )
        // The Participant id "me" is what separates the user's messages from the agent's.
        val conversation = Conversation("c1", true, messages, Participant("me"))

        // With a cutoff ten minutes ago, only m5 is newer, so the new-messages divider lands just
        // before it; passing 1 as the last argument makes the list open with LoadMoreEntry(1).
        val items = log().buildMessageItems(conversation, now.minusMinutes(10), ActiveTypingUser("https://avatar.test/t"), 1)

        assertEquals(LoadMoreEntry(1), items.first())
        assertEquals(TypingIndicatorEntry("https://avatar.test/t"), items.last())
        val entries = items.filterIsInstance<MessageEntry>()
        // "answer" does not appear, and the six remaining entries keep time order.
        assertEquals(listOf("m1", "m2", "form", "m3", "m4", "m5"), entries.map { it.id })
        // The answered form is left out; its answer takes the form's author and times, keyed by the form id.
        assertEquals(agent, entries[2].message.author)
        // Agent messages minutes apart group: first (2), inside (3), last (4); the name shows on the
        // first, the avatar on the last.
        assertEquals(listOf(2, 3, 4), entries.take(3).map { it.position })
        assertEquals(listOf("Ann", null, null), entries.take(3).map { it.authorName })
        assertEquals(listOf(null, null, "https://avatar.test/ann"), entries.take(3).map { it.avatarUrl })
        // Worked out: the three agent entries get 1, m3 and m4 by me get 2, and m5 by the agent is
        // back to 1.
        assertEquals(listOf(1, 1, 1, 2, 2, 1), entries.map { it.direction })
        // Receipts show on the newest message and on failed ones.
        assertEquals(listOf(false, false, false, false, true, true), entries.map { it.receipt != null })
        // Kind 1 marks the new-messages divider, and single() also asserts that there is exactly
        // one.
        val newDivider = items.filterIsInstance<DividerEntry>().single { it.kind == 1 }
        assertEquals("New messages", newDivider.text)
        // Exactly one item sits between the divider and m5.
        assertEquals(items.indexOf(newDivider) + 2, items.indexOf(entries[5]))
        // The quick replies come right before the trailing typing indicator, keyed by m5's id and
        // carrying its reply action.
        assertEquals(QuickReplyEntry("m5", listOf(reply)), items[items.size - 2])
        // Kind 2 dividers carry times formatted with the first pattern; one is expected at the
        // start of the two-day-old group.
        assertTrue(items.filterIsInstance<DividerEntry>().any { it.kind == 2 && it.text == DateTimeFormatter.ofPattern("d MMM HH:mm").format(now.minusDays(2)) })
    }

    @Test
    fun c1EmptyLogAndHiddenLoadMore() {
        val components = log()
        // A conversation with no messages yields no rows at all, not even load-more or typing
        // rows.
        assertTrue(components.buildMessageItems(Conversation("c", true, emptyList()), null, ActiveTypingUser(null), 1).isEmpty())
        val one = Conversation("c", true, listOf(message("m", me, now, text("x"))), Participant("me"))
        // With a null cutoff, an anonymous TypingUser and 3 as the last argument, none of the
        // load-more, typing or new-message rows appear.
        val items = components.buildMessageItems(one, null, object : app.model.TypingUser() {}, 3)
        assertEquals(listOf("m"), items.filterIsInstance<MessageEntry>().map { it.id })
        assertTrue(items.none { it is LoadMoreEntry || it is TypingIndicatorEntry || (it is DividerEntry && it.kind == 1) })
    }

    // --- C2: restricted container

    private class Container(private val values: Map<Any, Any>) : DependencyContainer {
        /**
         * Looks up the class directly; the key-based overloads below use only key.type, so
         * different keys with the same type give the same value.
         */
        override fun get(type: Class<*>) = values[type]
        override fun get(key: DependencyKey) = values[key.type]
        /**
         * Wraps a single lookup, so a type that is not in the map yields a set holding null.
         */
        override fun setOf(key: DependencyKey) = setOf(values[key.type])
        /**
         * The provider reads the map on each get rather than at creation.
         */
        override fun getProvider(key: DependencyKey) = ValueSource { values[key.type] }
        override fun getProvider(type: Class<*>) = getProvider(DependencyKey.of(type))
        /**
         * Returns an empty object; the test only checks that it is not null.
         */
        override fun getDeferred(key: DependencyKey) = object : DeferredDependency {}
    }

    /**
     * Each declared key has a different pair of numbers, and the assertions show which kind of
     * access each pair allows; the spec's second set holds only String.
     */
    @Test
    fun c2RestrictedContainerRefusesUndeclaredKeys() {
        val published = CopyOnWriteArrayList<Any>()
        val inner = Container(mapOf(String::class.java to "s", Int::class.javaObjectType to 1, Long::class.javaObjectType to 2L,
            Double::class.javaObjectType to 3.0, EventPublisher::class.java to EventPublisher { published.add(it) }))
        // The pairs map to access kinds as follows: String (0,0) allows a plain get, Int (0,2) a
        // set, Long (1,0) a provider, and Double (2,0) a deferred lookup.
        val spec = ComponentSpec(setOf(
            DependencySpec(DependencyKey.of(String::class.java), 0, 0),
            DependencySpec(DependencyKey.of(Int::class.javaObjectType), 0, 2),
            DependencySpec(DependencyKey.of(Long::class.javaObjectType), 1, 0),
            DependencySpec(DependencyKey.of(Double::class.javaObjectType), 2, 0),
        ), setOf(String::class.java))
        // Wraps the map-backed fake so that every call is checked against the spec before it
        // reaches the inner container.
        val container = ConversationComponents(spec, inner)

        assertEquals("s", container.get(String::class.java))
        // The set comes from the fake's setOf, which wraps its single value 1.
        assertEquals(setOf(1), container.getSetByClass(Int::class.javaObjectType))
        assertEquals(2L, container.getProvider(Long::class.javaObjectType).get())
        assertNotNull(container.getDeferredByClass(Double::class.javaObjectType))
        // The message names the refused class in its Java form, java.lang.Long.
        assertEquals("Attempting to request an undeclared dependency class java.lang.Long.",
            assertThrows(UnreachableBranchException::class.java) { container.get(Long::class.javaObjectType) }.message)
        // Each access kind is checked on its own: String is declared, yet its set and provider
        // lookups are refused, and so is Long's deferred lookup.
        assertThrows(UnreachableBranchException::class.java) { container.getSetByClass(String::class.java) }
        assertThrows(UnreachableBranchException::class.java) { container.getProvider(String::class.java) }
        assertThrows(UnreachableBranchException::class.java) { container.getDeferredByClass(Long::class.javaObjectType) }

        // EventPublisher is not a declared key, yet get returns a publisher that forwards to the
        // inner one.
        val publisher = container.get(EventPublisher::class.java) as EventPublisher
        publisher.publish("event")
        assertEquals(listOf<Any>("event"), published)
        // A String event reaches the inner list, while an Int is rejected with
        // IllegalArgumentException; this matches String being the only class in the spec's second
        // set.
        assertThrows(IllegalArgumentException::class.java) { publisher.publish(5) }
    }

    // --- C3: conversation clients

    private val config = ConversationKitConfig(AppInfo("app1"), "https://api.test/")

    /**
     * Each call builds new rest, storage and key-value collaborators, so the created clients do
     * not share state across calls.
     */
    private fun clientsFactory() = ConversationComponents(RestClientFactory(FileRestClient()),
        RestClientFactory().createClient("app1", "https://api.test/"), persistence.StorageFactory(context, MeasurementDelegate(23)),
        ClientDtoProvider(), FileRestClient(), KeyValueStore())

    @Test
    fun c3GuestAndUserClients() {
        val settings = ConversationKitSettings("app1", "https://api.test/")
        val guest = clientsFactory().createConversation(settings, config)
        // The guest client takes its base URL and app id from the settings, which match the
        // config.
        assertEquals("https://api.test/", guest.client.serviceClient.restClient.baseUrl.toString())
        assertEquals("app1", guest.client.serviceClient.appId)
        // The settings instance itself is kept, not a copy.
        assertSame(settings, guest.client.settings)

        // The user carries realtime settings and a token, and the realtime client built below
        // reads both.
        val user = User("u1", null, emptyList(), RealtimeSettings(true, "wss://rt.test/"), "token")
        val access = clientsFactory().createRealtimeConversation(settings, config, user, "client-1")
        val rest = access.client.restClient
        assertEquals("u1", rest.appUserId)
        // Exactly these two headers are expected, in this order.
        assertEquals(listOf("x-smooch-appid", "x-smooch-clientid"), rest.httpClient.headers.keys.toList())
        assertEquals("client-1", (rest.httpClient.headers["x-smooch-clientid"] as HeaderValue).value)
        assertEquals("wss://rt.test/", access.client.realtimeClient.socketConfig.serverUrl)
        assertEquals("token", access.client.realtimeClient.session.token)
        // The user storage created for a realtime conversation reports kind 1.
        assertEquals(1, access.client.userStorage.kind)

        // A User built without realtime settings or a token makes creation fail with
        // NullPointerException.
        assertThrows(NullPointerException::class.java) {
            clientsFactory().createRealtimeConversation(settings, config, User("u2", null, emptyList()), "client-1")
        }
    }

    // --- C4: messaging screen

    @Test
    fun c4MessagingScreenFromItsProviders() {
        val settings = MessagingSettings()
        val api = api()
        val activity = Robolectric.buildActivity(CompatActivity::class.java).get()
        val repository = ConversationRepository()
        val tracker = VisibleScreenTracker()
        // Calling get() on this construction yields the MessagingScreen; the repository and
        // tracker come through lazy providers over instance bindings.
        val screen = ConversationComponents(EnvironmentModule(), InstanceHolder(settings), RestClientFactory(), InstanceHolder(api),
            InstanceHolder(activity), LazyProvider(InstanceBinding(repository)), LazyProvider(InstanceBinding(tracker))).get()
            as messagingui.MessagingScreen
        // Each assertSame shows that the instance passed in reaches the screen unchanged.
        assertSame(settings, screen.settings)
        assertSame(api, screen.conversationApi)
        assertSame(activity, screen.activity)
        assertSame(repository, screen.repository)
        assertSame(tracker, screen.screenTracker)
        // A settings holder that contains null makes get() throw NullPointerException.
        assertThrows(NullPointerException::class.java) {
            ConversationComponents(EnvironmentModule(), InstanceHolder(null), RestClientFactory(), InstanceHolder(api),
                InstanceHolder(activity), LazyProvider(InstanceBinding(repository)), LazyProvider(InstanceBinding(tracker))).get()
        }
    }

    // --- C5: colours and drawables

    @Test
    fun c5ColourStateListsByIdGroup() {
        // setup() drives the activity through its lifecycle before the colour lookups run.
        val context = Robolectric.buildActivity(CompatActivity::class.java).setup().get()
        val tints = ConversationComponents()
        val enabled = intArrayOf(android.R.attr.state_enabled)
        // Looks the colour up in the enabled state unless a state is given, with 0 as the
        // fallback; the !! makes the test fail at once if an id resolves to null.
        fun color(id: Int, state: IntArray = enabled) = tints.resolveColorStateList(context, id)!!.getColorForState(state, 0)
        assertEquals(0xFFEF5350.toInt(), color(2131230760))
        assertEquals(0xFF1E88E5.toInt(), color(2131230806))
        assertEquals(0xFFFFA000.toInt(), color(2131230801))
        assertEquals(0xFF26A69A.toInt(), color(2131230807))
        assertEquals(0xFF5C6BC0.toInt(), color(2131230743))
        assertEquals(0xFF8D6E63.toInt(), color(2131230798))
        assertEquals(0xFF1E88E5.toInt(), color(2131230764))
        // This id is state-dependent: checked and enabled give one colour, and disabled gives
        // another.
        assertEquals(0xFF3F51B5.toInt(), color(2131230805, intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)))
        assertEquals(0xFFB2DFDB.toInt(), color(2131230805, intArrayOf(-android.R.attr.state_enabled)))
        assertEquals(0xFFFF4081.toInt(), color(2131230747))
        assertEquals(0xFFD6D7D7.toInt(), color(2131230748))
        // An unknown id returns null instead of throwing.
        assertNull(tints.resolveColorStateList(context, 1))

        val list = ConversationComponents.buildColorStateList(context, 0xFF000000.toInt())
        assertEquals(0xFF000000.toInt(), list.defaultColor)
        // Only the RGB bits are compared, because the mask drops alpha from both sides.
        assertEquals(0xFFD6D7D7.toInt() and 0xFFFFFF, list.getColorForState(intArrayOf(-android.R.attr.state_enabled), 0) and 0xFFFFFF)
    }

    @Test
    fun c5LayeredBackgroundAndTint() {
        val context = Robolectric.buildActivity(CompatActivity::class.java).setup().get()
        // The layers are sized from the app_icon_size dimension, converted to pixels at the next
        // line.
        val layers = ConversationComponents.buildLayeredBackground(ResourceManager(), context, android.R.dimen.app_icon_size)
        val size = context.resources.getDimensionPixelSize(android.R.dimen.app_icon_size)
        assertEquals(3, layers.numberOfLayers)
        // The top layer, at index 2, is tagged with android.R.id.progress.
        assertEquals(android.R.id.progress, layers.getId(2))
        assertEquals(size, (layers.getDrawable(0) as BitmapDrawable).bitmap.width)
        // The bottom layer is a bitmap as wide as the dimension, and this colour is expected at
        // pixel (0, 0).
        assertEquals(0xFFF5A623.toInt(), (layers.getDrawable(0) as BitmapDrawable).bitmap.getPixel(0, 0))

        val drawable = context.getDrawable(2131230804)!!
        // No mode is passed, and the expected filter uses SRC_IN with the given colour.
        ConversationComponents.applyTint(drawable, 0xFF00FF00.toInt(), null)
        assertEquals(android.graphics.PorterDuffColorFilter(0xFF00FF00.toInt(), PorterDuff.Mode.SRC_IN), drawable.colorFilter)
    }

    // --- C6: push registration

    private fun push() = ConversationComponents(AppInstance(context, "[DEFAULT]", AppOptions("1:42:android:ab")),
        PackageMetadata(context), ValueSource { UserAgentSource("1.0") }, ValueSource { HeartbeatController() }, InstallationsClient())

    @Test
    fun c6RegistrationExtrasAndServiceVersions() {
        val extras = Bundle()
        // The arguments are the sender and the scope, which come back under "sender" and "scope".
        push().addMessagingExtras("42", "*", extras)
        assertEquals("*", extras.getString("scope"))
        assertEquals("42", extras.getString("sender"))
        // The GMP app id is copied from the AppOptions given to push().
        assertEquals("1:42:android:ab", extras.getString("gmp_app_id"))
        assertEquals("0", extras.getString("gmsv"))
        assertEquals("35", extras.getString("osv"))
        assertEquals("1", extras.getString("Firebase-Client-Log-Type"))
        // The client string starts with the version supplied by the UserAgentSource.
        assertTrue(extras.getString("Firebase-Client")!!.startsWith("messaging/1.0"))

        // Idles the main looper first so that completion callbacks posted there have run before
        // the exception is read.
        fun failure(result: task.AsyncResult): String? {
            shadowOf(Looper.getMainLooper()).idle()
            return result.exception?.message
        }
        // Sending with an empty bundle fails with MISSING_INSTANCEID_SERVICE in this environment.
        assertEquals("MISSING_INSTANCEID_SERVICE", failure(push().sendBundleAsync("42", "*", Bundle())))

        // A failed input result passes its IOException message through unchanged.
        assertEquals("SERVICE_NOT_AVAILABLE", failure(push().attachListeners(task.AsyncResult.failure(IOException("SERVICE_NOT_AVAILABLE")))))
        val reply = Bundle()
        reply.putString("registration_id", "token-1")
        // A successful reply's registration_id becomes the result.
        assertEquals("token-1", push().attachListeners(task.AsyncResult.success(reply)).result)
    }

    // --- C7: requests

    @Test
    fun c7RequestTextRebuildAndCacheDirectives() {
        val builder = UrlBuilder()
        // A null base means the URL string is parsed on its own.
        builder.parse(null, "https://api.test/v1/messages")
        // Header names and values alternate in one flat list.
        val headers = HeaderList(listOf("Accept", "json", "Cache-Control", "no-cache, max-age=30"))
        // The arguments are URL, method, headers, a null body and a tag map keyed by class.
        val request = ConversationComponents(builder.build(), "GET", headers, null, mapOf(String::class.java to "t"))

        assertEquals("Request{method=GET, url=https://api.test/v1/messages, headers=[Accept:json, Cache-Control:no-cache, max-age=30], " +
            "tags={class java.lang.String=t}}", request.toString())
        // Going from request to builder and back twice keeps the URL, the method and the tags.
        val rebuilt = request.buildRequest().buildRequest()
        assertEquals(request.first, rebuilt.first)
        assertEquals("GET", rebuilt.second)
        assertEquals(mapOf(String::class.java to "t"), rebuilt.fifth)
        // Parsed from "no-cache, max-age=30", giving noCache true and a max age of 30 seconds;
        // assertSame then shows the parsed object is kept and returned again.
        val directives = request.cachedInstance
        assertTrue(directives.noCache)
        assertEquals(30, directives.maxAgeSeconds)
        assertSame(directives, request.cachedInstance)
        // With no headers and no tags, those sections are left out of the text.
        assertEquals("Request{method=GET, url=https://api.test/v1/messages}",
            ConversationComponents(builder.build(), "GET", HeaderList(emptyList()), null, emptyMap<Any, Any>()).toString())
        // Without a Cache-Control header, the directives match DEFAULT when compared by text.
        assertEquals(CacheDirectives.DEFAULT.toString(),
            ConversationComponents(builder.build(), "GET", HeaderList(emptyList()), null, emptyMap<Any, Any>()).cachedInstance.toString())
    }

    // --- C8: coordinator

    private val sent = CopyOnWriteArrayList<Pair<Any, Any>>()

    /** A conversation kit that records the activity signals and read marks sent through it. */
    private fun api() = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConversationApi::class.java)) { _, method, args ->
        if (method.name == "sendActivityData") sent.add(args[0] to args[1])
        // The read mark is stored as the method name paired with its first argument, while
        // activity signals store both arguments.
        if (method.name == "markAsRead") sent.add(method.name to args[0])
        // Every proxied call returns Unit, so calls other than these two leave no trace.
        Unit
    } as ConversationApi

    @Test
    fun c8CoordinatorStopsTypingAndMarksReadWhileShown() = runTest {
        // Shares runTest's scheduler, so advanceUntilIdle here runs virtual time for the
        // coordinator's work.
        val scope = TestScope(StandardTestDispatcher(testScheduler))
        val tracker = VisibleScreenTracker()
        val hub = EventHub()
        val coordinator = ConversationComponents(ScreenDependencies(hub),
            ConversationViewModel(MessagingSettings(), null, api(), null, null, null, null, tracker, scope, "1"),
            Robolectric.buildActivity(CompatActivity::class.java).get().lifecycleScope, tracker, scope)
        // Giving sixth a live Job is what makes isActive true before the reset.
        val typing = Job()
        coordinator.sixth = typing
        assertTrue(coordinator.isActive)

        // Resetting sends TYPING_STOP with the given zone string and leaves the coordinator
        // inactive. Idling both the scope and the main looper lets the queued steps finish before
        // sent is read.
        coordinator.resetSession("Europe/Paris")
        scope.advanceUntilIdle()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ActivityData.TYPING_STOP to "Europe/Paris"), sent.toList())
        assertFalse(coordinator.isActive)

        sent.clear()
        // Only a visible conversation gets marked read when a message is upserted into it.
        tracker.setVisible("1", true)
        val collecting = scope.launch { coordinator.collectConversationFlow("1") }
        scope.advanceUntilIdle()
        val msg = Message("m", Author(), DeliveryStatus.SENT, null, LocalDateTime.now(), 0.0, `MessageContent$Text`("x", null, null), null, null, "m", null)
        // The upsert for conversation "2" is ignored, and only the one for "1" produces a
        // markAsRead, recorded with argument 1.
        hub.events.emit(MessageUpserted("2", msg))
        hub.events.emit(MessageUpserted("1", msg))
        scope.advanceUntilIdle()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Pair<Any, Any>>("markAsRead" to 1), sent.toList())

        // Advancing virtual time lets the delayed dismissal run without real waiting, after which
        // "1" is no longer visible.
        scope.launch { coordinator.dismissAfterDelay(this, "1") }
        scope.advanceUntilIdle()
        assertFalse(tracker.isConversationVisible("1"))
        // Cancels the collection launched earlier now that the checks are done.
        collecting.cancel()
    }
}
