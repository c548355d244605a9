package app.conversation

import android.content.Context
import android.os.Looper
import app.conversation3.ConnectionStatusChanged
import app.conversation3.PostbackResult
import backends.BackendRegistry
import bindings.InstanceBinding
import concurrency.TaskDispatcher
import concurrency.TaskScope
import conversationkit.ConversationKitSettings
import conversations.ConversationsFactory
import conversations.ConversationsModule
import encoding.DataEncoder
import eventstore.EventStore
import formatting.FormatPresets
import guard.SynchronizationGuard
import http.CacheDirectives
import http.HeaderList
import http.RequestBody
import kit.ConnectionStatus
import kit.KitError
import kit.KitEventListener
import kit.KitFailure
import kit.KitResult
import kit.KitSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import testing.await
import messaging.MessagingClient
import messaging.MessagingService
import model.AppInfo
import model.ConversationKitConfig
import model.DeliveryStatus
import notifications.NotificationsModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import palette.ColorGroups
import parsing.ParserFactory
import provisions.InstanceProvision
import providers.ValueProvider
import registry.TypedEntry
import requests.RequestModel
import rest.RestClientFactory
import persistence.StorageFactory
import conversationkit.FileRestClient
import clients.ClientDtoProvider
import datastore.KeyValueStore
import zendesk.conversationkit.android.model.RealtimeSettings
import restclient.BuiltInConverterSet
import restclient.DefaultCallAdapters
import restclient.FutureCallAdapters
import restclient.OptionalConverters
import scheduler.EventScheduler
import scopes.StoreScope
import session.SessionController
import store.AccessEffect
import store.Action
import store.ActionProcessor
import store.BasicAccess
import store.ConversationAction
import store.Effect
import store.KeyAction
import store.KeyEffect
import store.LocaleAction
import store.MessageAction
import store.MessageMetadataAction
import store.OutgoingMessageEffect
import store.PayloadEffect
import store.ResetEffect
import store.StatusEffect
import store.SyncAction
import store.TextAction
import store.UserAccessEffect
import store.UserCountEffect
import store.UserResultEffect
import storeconfig.StoreConfig
import sync.SyncFactory
import transportapi.OutgoingEvent
import transportapi.PayloadEncoding
import transportapi.PayloadTransformer
import transportapi.ProductData
import transportinject.WorkSchedulerFactory
import transportruntime.Clock
import transportruntime.DeliveryContext
import transportruntime.DeliveryRuntime
import work.WorkScheduler
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.User
import java.time.LocalDateTime
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConversationHubTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    // --- H1: the store

    private val settings = ConversationKitSettings("app", "https://api.test/")
    private val config = ConversationKitConfig(AppInfo("app"), "https://api.test/")
    private val seen = CopyOnWriteArrayList<Action>()

    /** Each action's effect comes from the table; every action is recorded. */
    private fun processor(effects: (Action) -> Effect) = ActionProcessor { seen.add(it); effects(it) }

    private fun store(guest: ActionProcessor) = ConversationHub(StoreConfig(RequestModel(RestClientFactory(FileRestClient()),
        RestClientFactory().createClient("app", "https://api.test/"), StorageFactory(context, MeasurementDelegate(23)),
        ClientDtoProvider(), FileRestClient(), KeyValueStore())), StoreScope(Dispatchers.IO + followUps), BasicAccess(guest))

    /** The jobs of the follow-up actions that the stores launch. */
    private val followUps = SupervisorJob()

    /** Waits until every follow-up action launched so far has run. */
    private fun settle() = await { followUps.children.none { it.isActive } }

    /** Dispatches off the main thread while the main looper runs, as the hub's listeners need. */
    private fun <T> dispatch(hub: ConversationHub, action: Action): KitResult<T> {
        val future = CompletableFuture.supplyAsync { runBlocking { hub.dispatch<T>(action) } }
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(1)
        }
        return future.get()
    }

    private fun awaitSeen(count: Int) {
        val deadline = System.currentTimeMillis() + 5000
        while (seen.size < count && System.currentTimeMillis() < deadline) Thread.sleep(5)
    }

    private fun message(id: String) = Message(
        id, Author(), DeliveryStatus.SENT, null, LocalDateTime.of(2026, 1, 1, 0, 0), 0.0,
        object : MessageContent(model.ContentType.TEXT) {}, null, null, id, null,
    )

    @Test
    fun h1DispatchPublishesEventsOnMainAndFollowsContinueOutcome() {
        val hub = store(processor {
            when (it) {
                is LocaleAction -> StatusEffect(ConnectionStatus.CONNECTED)
                else -> PayloadEffect("synced")
            }
        })
        val events = ArrayList<Any>()
        val onMain = ArrayList<Boolean>()
        @Suppress("UNCHECKED_CAST")
        (hub.primary as HashSet<KitEventListener>).add(KitEventListener {
            events.add(it)
            onMain.add(Looper.myLooper() == Looper.getMainLooper())
        })

        val result = dispatch<String>(hub, LocaleAction("en"))

        assertEquals(KitSuccess("synced"), result)
        assertEquals(listOf(LocaleAction("en"), SyncAction.standard), seen)
        assertEquals(ConnectionStatus.CONNECTED, (hub.secondary as flows.StatusFlow).flow.value)
        assertEquals(listOf(ConnectionStatusChanged(ConnectionStatus.CONNECTED), PostbackResult(KitSuccess("synced"))), events)
        assertEquals(listOf(true, true), onMain)
    }

    @Test
    fun accessLevelSwitchesToTheClientsTheFactoryMakes() {
        val user = User("u1", Locale.getDefault().toLanguageTag(), emptyList(), RealtimeSettings(true, "wss://rt.test/"), "token")
        val failed = KitFailure(KitError("no"))
        val hub = store(processor {
            when (it) {
                is KeyAction -> AccessEffect(settings, config, KitSuccess("guest"))
                is TextAction -> UserAccessEffect(settings, config, failed, "client", null)
                else -> UserAccessEffect(settings, config, KitSuccess(user), "client", "token")
            }
        })
        val first = hub.quinary
        assertEquals(KitSuccess("guest"), dispatch<Any>(hub, KeyAction("k")))
        assertTrue(hub.quinary is clients.GuestAccess && hub.quinary !== first)

        // A failed login keeps the current level.
        hub.quinary = first
        assertEquals(failed, dispatch<Any>(hub, TextAction("t")))
        assertSame(first, hub.quinary)

        assertEquals(KitSuccess(user), dispatch<Any>(hub, LocaleAction("x")))
        assertSame(user, (hub.quinary as clients.UserAccess).client.user)
    }

    @Test
    fun userResultQueuesRefreshAndLocaleOnlyWhenTheyDiffer() {
        val held = Conversation("c1", true, listOf(message("m1")))
        val user = User("u1", "xx-XX", listOf(held))
        val hub = store(processor {
            if (it == LocaleAction("start")) UserResultEffect(KitSuccess(user), Conversation("c1", true, listOf(message("m2"))))
            else KeyEffect(null)
        })
        dispatch<Any>(hub, LocaleAction("start"))
        awaitSeen(3)
        assertEquals(setOf(ConversationAction("c1"), LocaleAction(Locale.getDefault().toLanguageTag())), seen.drop(1).toSet())

        // Same last message and the device locale: nothing follows.
        val local = User("u1", Locale.getDefault().toLanguageTag(), listOf(held))
        val quiet = store(processor { UserResultEffect(KitSuccess(local), held) })
        seen.clear()
        dispatch<Any>(quiet, ConversationAction("c1"))
        settle()
        assertEquals(1, seen.size)
    }

    @Test
    fun countAndOutgoingMessageRules() {
        val one = User("u", null, listOf(Conversation("c", true, emptyList())))
        val two = User("u", null, listOf(Conversation("c", true, emptyList()), Conversation("d", false, emptyList())))
        val msg = message("m")
        val hub = store(processor {
            when (it) {
                is KeyAction -> UserCountEffect(if (it.key == "one") one else two, KitSuccess(1))
                is TextAction -> OutgoingMessageEffect("c", msg, true, mapOf("k" to "v"))
                is MessageMetadataAction -> PayloadEffect("meta")
                else -> KeyEffect(null)
            }
        })
        dispatch<Any>(hub, KeyAction("two"))
        settle()
        assertEquals(1, seen.size)
        dispatch<Any>(hub, KeyAction("one"))
        awaitSeen(3)
        assertEquals(SyncAction.standard, seen[2])

        seen.clear()
        assertEquals(KitSuccess("meta"), dispatch<Any>(hub, TextAction("t")))
        awaitSeen(3)
        assertEquals(setOf(TextAction("t"), MessageMetadataAction("c", mapOf("k" to "v")), MessageAction("c", msg)), seen.toSet())
    }

    @Test
    fun resetEffectFailsWithClearedAndDropsEvents() {
        val hub = store(processor { ResetEffect.instance })
        val events = ArrayList<Any>()
        @Suppress("UNCHECKED_CAST")
        (hub.primary as HashSet<KitEventListener>).add(KitEventListener { events.add(it) })
        assertEquals(KitFailure(KitError.cleared), dispatch<Any>(hub, KeyAction("k")))
        assertTrue(events.isEmpty())
    }

    // --- H2: requests

    @Test
    fun h2RequestBuilding() {
        val builder = ConversationHub(11)
        builder.url("wss://chat.test/socket?x=1")
        builder.header("X-Id", "1")
        builder.header("x-id", "2")
        builder.cacheControl(CacheDirectives(true, false, 60))
        builder.tag(String::class.java, "trace")
        val body = RequestBody("application/json", "{}".toByteArray())
        builder.method("POST", body)
        val request = builder.buildRequest()
        builder.tag(String::class.java, null)

        assertEquals("https://chat.test/socket?x=1", request.first.toString())
        assertEquals("POST", request.second)
        assertSame(body, request.fourth)
        assertEquals(listOf("x-id" to "2", "Cache-Control" to "no-cache, max-age=60"),
            (request.third as HeaderList).map { it.first to it.second })
        assertEquals(mapOf(String::class.java to "trace"), request.fifth)

        builder.cacheControl(CacheDirectives.DEFAULT)
        assertEquals(listOf("x-id"), (builder.buildRequest().third as HeaderList).map { it.first })
        assertEquals(emptyMap<Class<*>, Any>(), builder.buildRequest().fifth)
    }

    @Test
    fun requestRulesRefuseBadInput() {
        val builder = ConversationHub(11)
        assertEquals("url == null", assertThrows(IllegalStateException::class.java) { builder.buildRequest() }.message)
        assertEquals("method POST must have a request body.",
            assertThrows(IllegalArgumentException::class.java) { builder.method("POST", null) }.message)
        assertEquals("method GET must not have a request body.",
            assertThrows(IllegalArgumentException::class.java) { builder.method("GET", RequestBody(null, ByteArray(0))) }.message)
        assertThrows(IllegalArgumentException::class.java) { builder.method("", null) }
        assertThrows(IllegalArgumentException::class.java) { builder.header("Bad Name", "v") }
        assertThrows(IllegalArgumentException::class.java) { builder.header("Name", "v\n") }
        assertThrows(IllegalArgumentException::class.java) { builder.url("ftp://files.test/") }
        assertThrows(ClassCastException::class.java) { builder.tag(Int::class.javaObjectType, "not an int") }
        builder.method("DELETE", null)
        builder.url("http://a.test/")
        assertEquals("DELETE", builder.buildRequest().second)
    }

    // --- H3: REST clients

    @Test
    fun h3ClientBuildingOrdersConvertersAndAdapters() {
        val builder = ConversationHub(3)
        val encoder = object : DataEncoder {}
        builder.addEncoder(encoder, String::class.java)
        val userAdapter = Any()
        @Suppress("UNCHECKED_CAST")
        (builder.secondary as ArrayList<Any>).add(userAdapter)
        builder.baseUrl("https://api.test/v2/")

        val client = builder.buildClient()
        assertEquals("https://api.test/v2/", client.baseUrl.toString())
        assertEquals(3, client.converterFactories.size)
        assertTrue((client.converterFactories[0] as BuiltInConverterSet).enabled)
        assertEquals(TypedEntry(encoder, String::class.java), client.converterFactories[1])
        assertSame(OptionalConverters.instance, client.converterFactories[2])
        assertSame(userAdapter, client.callAdapterFactories[0])
        assertSame(FutureCallAdapters.instance, client.callAdapterFactories[1])
        assertSame(client.callbackExecutor, (client.callAdapterFactories[2] as DefaultCallAdapters).callbackExecutor)

        builder.tertiary = restclient.RuntimeEnvironment(false)
        val old = builder.buildClient()
        assertEquals(2, old.converterFactories.size)
        assertEquals(listOf(userAdapter), old.callAdapterFactories.dropLast(1))
        assertTrue(old.callAdapterFactories.last() is DefaultCallAdapters)
    }

    @Test
    fun clientBuildingRefusesBadBaseUrls() {
        val builder = ConversationHub(3)
        assertEquals("Base URL required.", assertThrows(IllegalStateException::class.java) { builder.buildClient() }.message)
        assertEquals("baseUrl must end in /: https://api.test/v2",
            assertThrows(IllegalArgumentException::class.java) { builder.baseUrl("https://api.test/v2") }.message)
        assertEquals("baseUrl == null", assertThrows(NullPointerException::class.java) { builder.baseUrl(null) }.message)
        assertThrows(NullPointerException::class.java) { builder.addResourceEncoder(null, String::class.java) }
    }

    // --- H4: the topic operation queue

    @Test
    fun h4TopicQueueLoadsAndWritesBack() {
        val prefs = context.getSharedPreferences("topics", Context.MODE_PRIVATE)
        prefs.edit().putString("topic_operation_queue", "a,b,").commit()
        val executor = ScheduledThreadPoolExecutor(1)
        val queue = ConversationHub.createTopicQueue(prefs, executor)
        assertEquals("a", queue.peek())

        assertEquals(false, queue.add(""))
        assertEquals(false, queue.add("c,d"))
        assertEquals(true, queue.add("c"))
        assertEquals(true, queue.remove("a"))
        assertEquals(false, queue.remove("zz"))
        executor.submit {}.get()
        assertEquals("b,c,", prefs.getString("topic_operation_queue", null))
        assertEquals("b", ConversationHub.createTopicQueue(prefs, executor).peek())

        prefs.edit().putString("topic_operation_queue", "single").commit()
        assertNull(ConversationHub.createTopicQueue(prefs, executor).peek())
        executor.shutdown()
    }

    // --- H5: the event transport

    @Test
    fun h5ScheduleHandsTheRecordToTheSchedulerExecutor() {
        val store = EventStore()
        val work = WorkScheduler()
        val executor = Executors.newSingleThreadExecutor()
        val scheduler = EventScheduler(executor, BackendRegistry(), work, store, SynchronizationGuard())
        val runtime = DeliveryRuntime(Clock { 1000L }, Clock { 7L }, scheduler)
        val transport = ConversationHub(DeliveryContext("cct", 0), "events", PayloadEncoding("json"),
            PayloadTransformer { (it as String).toByteArray() }, runtime)
        val outcome = CompletableFuture<Exception?>()

        transport.schedule(OutgoingEvent(2, "hello", ProductData(5)), outcome::complete)

        assertNull(outcome.get(5, TimeUnit.SECONDS))
        val (where, record) = store.pending.single()
        assertEquals(DeliveryContext("cct", 2), where)
        assertEquals(listOf(where), work.scheduled)
        assertEquals("events", record.transportName)
        assertEquals(1000L, record.eventMillis)
        assertEquals(7L, record.uptimeMillis)
        assertEquals(5, record.productId)
        assertEquals("hello", String(record.payload.bytes))
        assertEquals(PayloadEncoding("json"), record.payload.encoding)

        val noTransformer = ConversationHub(DeliveryContext("cct", 0), "events", PayloadEncoding("json"), null, runtime)
        assertEquals("Null transformer", assertThrows(NullPointerException::class.java) {
            noTransformer.schedule(OutgoingEvent(0, "x", null), {})
        }.message)
        executor.shutdown()
    }

    // --- H6: providers

    private fun provide(value: Any) = InstanceBinding(value)

    @Test
    fun h6ProvidersBuildTheirObjectsFromTheSlots() {
        val serializer = MeasurementDelegate(23)
        val repository = ConversationHub(provide(storage.LocalStore()), provide(serializer), provide(remote.RemoteService()),
            provide(HubCache()), provide(Dispatchers.IO)).get() as HubRepository
        assertSame(serializer, repository.serializer)
        assertSame(Dispatchers.IO, repository.context)

        val clientFactory = ConversationHub(InstanceProvision(context), provide(messaging.MessagingSettings()),
            InstanceProvision(appearance.Appearance()), ParserFactory(), provide(persistence.LocalStorage()))
        val client = clientFactory.get() as MessagingClient
        assertSame(context, client.context)

        val dispatcher = TaskDispatcher()
        val service = ConversationHub(InstanceProvision(kit.KitConfig()), provide(dispatcher), provide(TaskDispatcher()),
            clientFactory, provide(persistence.StorageCleaner())).get() as MessagingService
        assertSame(dispatcher, service.firstDispatcher)
        assertTrue(service.client !== client)

        val config = kit.KitConfig()
        val scope = provide(TaskScope())
        fun hub(kind: Int, vararg slots: ValueProvider) = ConversationHub(slots[0], slots[1], slots[2], slots[3], slots[4], kind).get()
        assertSame(config, (hub(4, provide(network.NetworkMonitor()), scope, provide(sync.SyncManager()), provide(config),
            provide(analytics.AnalyticsTracker())) as SessionController).config)
        assertTrue((hub(5, provide(conversations.ConversationsApi()), provide(users.UsersApi()),
            provide(conversations.ConversationsStore()), provide(config), ConversationsFactory()) as ConversationsModule).uploads
            is uploads.UploadService)
        assertTrue((hub(8, provide(auth.AuthProvider()), provide(notifications.NotificationsStore()), SyncFactory(),
            provide(notifications.NotificationsApi()), scope) as NotificationsModule).tokens is tokens.TokenStore)
        val executor = Executors.newSingleThreadExecutor()
        val scheduler = hub(3, provide(executor), provide(BackendRegistry()), WorkSchedulerFactory(), provide(EventStore()),
            provide(SynchronizationGuard())) as EventScheduler
        assertSame(executor, scheduler.executor)
        executor.shutdown()
    }

    // --- H7: small holders

    @Test
    fun h7FontRequestColourGroupsPresetsAndScreenState() {
        val font = ConversationHub("fonts.test", "com.fonts", "name=Roboto", listOf(listOf(byteArrayOf(1, 2, 3))))
        assertEquals("FontRequest {mProviderAuthority: fonts.test, mProviderPackage: com.fonts, mQuery: name=Roboto, " +
            "mCertificates: [ \"AQID\n\" ]}mCertificatesArray: 0", font.toString())
        assertEquals("fonts.test-com.fonts-null", ConversationHub("fonts.test", "com.fonts", null, emptyList()).secondary)

        val keys = arrayListOf<Any?>("primary")
        val groups = ConversationHub(ColorGroups(keys, listOf("Primary"), listOf(0xff0000), listOf("t"), listOf("e")))
        keys.add("secondary")
        assertEquals(listOf("primary"), groups.tertiary)
        assertEquals(listOf(0xff0000), groups.quinary)
    }
}
