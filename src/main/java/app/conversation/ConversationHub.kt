/*
 * Acts as one multipurpose object whose [kind] chooses how its five untyped slots are read:
 * dependency factories, a conversation action store, HTTP request and client builders, a persisted
 * topic operation queue, a font request description and an event transport. Each constructor fixes
 * a kind and a slot layout, and every method assumes that layout by casting the slots, so a method
 * called on a hub of another kind fails with a ClassCastException or a null cast. In the store
 * layout, dispatch runs an action through the current access level's processor and turns the
 * effect into events, follow-up actions and a result. The builder layouts are filled by
 * setter-style methods before buildClient or buildRequest reads them. The queue layout keeps an
 * ArrayDeque and locks on that deque for every read and write.
 */
package app.conversation

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import analytics.AnalyticsTracker
import appearance.Appearance
import auth.AuthProvider
import backends.BackendRegistry
import bindings.BindingFactory
import bindings.InstanceBinding
import conversations.ConversationsApi
import conversations.ConversationsFactory
import conversations.ConversationsModule
import conversations.ConversationsStore
import concurrency.TaskDispatcher
import concurrency.TaskScope
import encoding.DataEncoder
import eventstore.EventStore
import flows.StatusFlow
import formatting.FormatDefaults
import formatting.FormatOptions
import formatting.FormatPresets
import guard.SynchronizationGuard
import headercheck.HeaderValidation
import headers.HeadersBuilder
import httpclient.CacheDirectives
import httpclient.ParsedUrl
import httpclient.RequestPayload
import httpclient.UrlBuilder
import httpclient.WebClient
import httpmethod.HttpMethodRules
import jobs.JobFactory
import kit.ConnectionStatus
import kit.ConnectionStatusChanged
import kit.KitConfig
import kit.KitError
import kit.KitEvent
import kit.KitEventListener
import kit.KitFailure
import kit.KitResult
import kit.KitSuccess
import kitmodel.AppConfig
import media.MediaStore
import messaging.MessagingClient
import messaging.MessagingService
import messaging.MessagingSettings
import network.NetworkMonitor
import notifications.NotificationsApi
import notifications.NotificationsModule
import notifications.NotificationsStore
import palette.ColorGroups
import parsing.ParserFactory
import persistence.LocalStorage
import persistence.StorageCleaner
import providers.ValueProvider
import provisions.InstanceProvision
import provisions.ProvisionFactory
import registry.TypedEntry
import remote.RemoteService
import requests.RequestModel
import resources.ResourceEncoder
import restclient.BuiltInConverterSet
import restclient.CallAdapterFactory
import restclient.DefaultCallAdapters
import restclient.FutureCallAdapters
import restclient.OptionalConverters
import restclient.RestClient
import restclient.RuntimeEnvironment
import scheduler.EventScheduler
import scopes.StoreScope
import screens.ScreenNavigator
import serialization.Serializer
import session.SessionController
import storage.LocalStore
import store.AccessEffect
import store.AccessResultEffect
import store.Action
import store.ActionDispatcher
import store.BasicAccess
import store.ClearEffect
import store.ClosedResultEffect
import store.ContinueOutcome
import store.ConversationAction
import store.ConversationResultEffect
import store.Effect
import store.EffectOutcome
import store.ForwardEffect
import store.IdleEffect
import store.IndexedEventSource
import store.KeyAction
import store.KeyEffect
import store.ListResultEffect
import store.LocaleAction
import store.MessageAction
import store.MessageMetadataAction
import store.MessagesResultEffect
import store.ModelEffect
import store.MultiResultEffect
import store.OutgoingMessageEffect
import store.PageResultEffect
import store.PayloadEffect
import store.RealtimeStatusEffect
import store.ResetEffect
import store.RestoreEffect
import store.SingleResultEffect
import store.StartEffect
import store.StatusEffect
import store.StopEffect
import store.StoreState
import store.SuccessEffect
import store.SyncAction
import store.TextAction
import store.TokenEffect
import store.UploadResultEffect
import store.UserAccess
import store.UserAccessEffect
import store.UserAccessResultEffect
import store.UserAction
import store.UserCountEffect
import store.UserResultEffect
import storeconfig.StoreConfig
import sync.SyncFactory
import sync.SyncManager
import tasks.DeferredTask
import tasks.EffectEventSource
import tasks.EventRecordBuilder
import tasksupport.ScheduleTask
import tokens.TokenStore
import transportapi.OutgoingEvent
import transportapi.PayloadEncoding
import transportapi.PayloadTransformer
import transportapi.ScheduleCallback
import transportinject.WorkSchedulerFactory
import transportruntime.DeliveryContext
import transportruntime.DeliveryRuntime
import transportruntime.EncodedData
import uploads.UploadService
import users.UsersApi
import viewmodels.ConversationScreenViewModel
import viewstate.ScreenState
import work.WorkScheduler

import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.User

// Holds five untyped slots whose meaning depends on [kind]: provider factories, an action store,
// a request and client builder, a topic operation queue, a font request and an event transport.
class ConversationHub : BindingFactory, ProvisionFactory, ActionDispatcher, JobFactory {

    /**
     * Set once by a constructor; get and toString branch on it, and it records which slot layout
     * the other methods can rely on.
     */
    @JvmField
    val kind: Int

    /**
     * Holds, by layout, a provider, the listener set, the converter factory list, the request
     * body, the topic deque, the certificate lists or the payload transformer.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Holds, by layout, a provider, the connection status flow, the call adapter factory list, the
     * request tag map, the queue's executor or the delivery runtime.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Holds, by layout, a binding or provision, the store config, the runtime platform, the
     * request URL, the shared preferences or the delivery context.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Holds, by layout, a provider, the store scope, the HTTP method, the preferences key, the
     * provider package or the transport name.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * Holds, by layout, a provider, the current access level, the base URL, the headers builder,
     * the queue separator or the payload encoding.
     */
    @JvmField
    var quinary: Any? = null

    /**
     * Takes its kind from the caller and is the only way to build kinds 4, 5 and 8 and the
     * fallback branch of get(). get() casts some slots to ConversationsFactory, SyncFactory or
     * WorkSchedulerFactory for those kinds, so the passed providers must be of those types at
     * runtime.
     */
    constructor(
        first: ValueProvider,
        second: ValueProvider,
        third: ValueProvider,
        fourth: ValueProvider,
        fifth: ValueProvider,
        kind: Int,
    ) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
        quinary = fifth
    }

    /**
     * The boolean is not read; kind becomes 11 but, unlike the Int constructor, no slot gets the
     * request builder defaults, so all five stay null.
     */
    constructor(unused: Boolean) {
        kind = 11
    }

    /**
     * Stores screen values for kind 15; the order of assignment differs from the parameter order,
     * so state lands in primary and the view model in secondary.
     */
    constructor(
        title: String?,
        position: Int?,
        navigator: ScreenNavigator?,
        state: ScreenState?,
        conversationScreenViewModel: ConversationScreenViewModel,
    ) {
        kind = 15
        tertiary = title
        quaternary = position
        quinary = navigator
        primary = state
        secondary = conversationScreenViewModel
    }

    /**
     * Builds the store layout read by dispatch and emitEvents: the starting access level goes into
     * quinary and is replaced as effects yield new levels.
     */
    constructor(config: StoreConfig, scope: StoreScope, access: BasicAccess) {
        kind = 9
        tertiary = config
        quaternary = scope
        quinary = access
        primary = HashSet<KitEventListener>()
        // The status flow starts at DISCONNECTED and changes only when dispatch sees a
        // ConnectionStatusChanged event.
        secondary = StatusFlow(ConnectionStatus.DISCONNECTED)
    }

    /**
     * Builds the transport layout read by schedule; a null transformer is accepted here and
     * rejected only when schedule runs.
     */
    constructor(
        context: DeliveryContext?,
        name: String?,
        encoding: PayloadEncoding?,
        transformer: PayloadTransformer?,
        runtime: DeliveryRuntime?,
    ) {
        kind = 12
        tertiary = context
        quaternary = name
        quinary = encoding
        primary = transformer
        secondary = runtime
    }

    /**
     * Bindings are read through their fixed instance in get(), while the two providers are asked
     * for a value on each get() call.
     */
    constructor(
        first: InstanceBinding,
        second: InstanceBinding,
        third: ValueProvider,
        fourth: ValueProvider,
        fifth: InstanceBinding,
    ) {
        kind = 0
        tertiary = first
        quaternary = second
        primary = third
        secondary = fourth
        quinary = fifth
    }

    /**
     * Layout for kind 2: the provision gives the config and the four providers give two
     * dispatchers, the messaging client and the storage cleaner.
     */
    constructor(
        first: InstanceProvision,
        second: ValueProvider,
        third: ValueProvider,
        fourth: ValueProvider,
        fifth: ValueProvider,
    ) {
        kind = 2
        tertiary = first
        primary = second
        secondary = third
        quaternary = fourth
        quinary = fifth
    }

    /**
     * Kind 10 loads formatting presets, kind 11 starts an empty request (GET, empty tag map, fresh
     * headers builder), and any other value starts a REST client builder.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                tertiary = FormatPresets.headerPreset
                quaternary = FormatPresets.bodyPreset
                quinary = FormatDefaults.standard
                primary = FormatPresets.footerPreset
                secondary = FormatOptions(true, true, true, false, 0, Int.MAX_VALUE, null, null, "")
            }
            11 -> {
                secondary = LinkedHashMap<Class<*>, Any>()
                quaternary = "GET"
                quinary = HeadersBuilder(25)
            }
            else -> {
                // The platform is captured once here; buildClient later asks it for the callback
                // executor and whether Java 8 types are present.
                val platform = RuntimeEnvironment.current
                primary = ArrayList<Any>()
                secondary = ArrayList<Any>()
                tertiary = platform
            }
        }
    }

    /**
     * Layout for kind 1: provisions are read directly, the parser factory and providers are asked
     * for values in get().
     */
    constructor(
        first: InstanceProvision,
        second: ValueProvider,
        third: InstanceProvision,
        fourth: ParserFactory,
        fifth: ValueProvider,
    ) {
        kind = 1
        tertiary = first
        primary = second
        quaternary = third
        quinary = fourth
        secondary = fifth
    }

    /**
     * Describes a font request; secondary is a joined key, so authority "a", package "p" and a
     * null query give "a-p-null".
     */
    constructor(
        providerAuthority: String,
        providerPackage: String,
        query: String?,
        certificates: List<List<ByteArray>>,
    ) {
        kind = 6
        tertiary = providerAuthority
        quaternary = providerPackage
        quinary = query
        primary = certificates
        secondary = "$providerAuthority-$providerPackage-$query"
    }

    /**
     * Builds the topic queue layout; the deque is restored from preferences only by
     * createTopicQueue, and items are later joined with the "," held in quinary.
     */
    constructor(sharedPreferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?) {
        kind = 13
        primary = ArrayDeque<String>()
        tertiary = sharedPreferences
        quaternary = "topic_operation_queue"
        quinary = ","
        secondary = executor
    }

    /**
     * Copies each of the five group lists with toList, so later changes to the groups do not reach
     * this hub.
     */
    constructor(groups: ColorGroups) {
        kind = 7
        tertiary = groups.keys.toList()
        quaternary = groups.labels.toList()
        quinary = groups.values.toList()
        primary = groups.tags.toList()
        secondary = groups.extras.toList()
    }

    /**
     * Appends to primary, which in the client builder layout is the converter factory list that
     * buildClient places after the built-in converters.
     */
    fun addEncoder(encoder: DataEncoder?, type: Class<*>?) {
        val entry = TypedEntry(encoder, type)
        @Suppress("UNCHECKED_CAST")
        (primary as ArrayList<Any>).add(entry)
    }

    /**
     * Wraps the encoder and its type in one entry and appends it to the list expected in
     * quaternary.
     */
    fun addResourceEncoder(encoder: ResourceEncoder?, type: Class<*>?) {
        val entry = TypedEntry(encoder, type)
        @Suppress("UNCHECKED_CAST")
        (quaternary as ArrayList<Any>).add(entry)
    }

    /**
     * Processes one action and returns its result: the current access level's processor turns the
     * action into an effect, the effect gives events and an outcome, the outcome may swap the
     * access level, status events update the flow, listeners get the events on the main
     * dispatcher, follow-up actions are launched, and a continuing outcome dispatches its next
     * action recursively.
     */
    override suspend fun <T> dispatch(action: Action): KitResult<T> {
        // Only BasicAccess and UserAccess levels have a processor here; any other store state in
        // quinary makes dispatch throw.
        val processor = when (val level = quinary as StoreState) {
            is BasicAccess -> level.processor
            is UserAccess -> level.processor
            else -> throw NoWhenBranchMatchedException()
        }

        // The event list below is built before the outcome, and only some outcome branches pass it
        // on, so events can be computed and dropped.
        val effect = processor.process(action) as Effect
        val storeConfig = tertiary as StoreConfig

        // events produced for the effect
        val events = when (effect) {
            is StartEffect -> StoreState.eventsOf(EffectEventSource(10, effect))
            is UserResultEffect -> StoreState.eventsOf(EffectEventSource(24, effect))
            is UserCountEffect -> StoreState.eventsOf(EffectEventSource(13, effect))
            is ConversationResultEffect -> StoreState.eventsOf(EffectEventSource(14, effect))
            is ClosedResultEffect -> StoreState.eventsOf(EffectEventSource(20, effect))
            is ListResultEffect -> StoreState.eventsOf(EffectEventSource(23, effect))
            is StopEffect -> StoreState.eventsOf(EffectEventSource(18, effect))
            is MessagesResultEffect -> StoreState.eventsOf(EffectEventSource(15, effect))
            is OutgoingMessageEffect -> StoreState.eventsOf(EffectEventSource(17, effect))
            is PageResultEffect -> StoreState.eventsOf(IndexedEventSource(effect, 1))
            is TokenEffect -> StoreState.eventsOf(EffectEventSource(21, effect))
            is ClearEffect -> StoreState.eventsOf(EffectEventSource(22, effect))
            is PayloadEffect -> StoreState.eventsOf(EffectEventSource(9, effect))
            is IdleEffect -> StoreState.eventsOf(EffectEventSource(19, effect))
            is AccessEffect -> StoreState.eventsOf(EffectEventSource(25, effect))
            is AccessResultEffect -> StoreState.eventsOf(EffectEventSource(16, effect))
            is SingleResultEffect -> StoreState.eventsOf(EffectEventSource(11, effect))
            is MultiResultEffect -> StoreState.eventsOf(EffectEventSource(12, effect))
            else -> emptyList()
        }

        // A reset effect ends here with a cleared failure and no events, actions or level change;
        // the access factory is not consulted.
        val result: StoreState = if (effect == ResetEffect.instance) {
            EffectOutcome(result = KitFailure(KitError.cleared))
        } else {
            // The config's accessFactory must be a RequestModel, because the conversation and
            // realtime conversation levels are created through it.
            val levelFactory = storeConfig.accessFactory as RequestModel

            when (effect) {
                is AccessEffect -> {
                    // Success is not checked here; the new conversation level is created whatever
                    // effect.result holds.
                    val access = levelFactory.createConversation(effect.source, effect.config)
                    EffectOutcome(accessLevel = access, events = events, result = effect.result)
                }

                is UserAccessEffect -> {
                    // On a failed user result nothing is created or queued, so quinary keeps its
                    // old level and only the failure is returned.
                    val actions = ArrayList<Action>()
                    val userResult = effect.result
                    var access: UserAccess? = null

                    if (userResult is KitSuccess<*>) {
                        val user = userResult.value as User
                        access = levelFactory.createRealtimeConversation(effect.source, effect.config, user, effect.options)

                        // Any non-empty user.conversations queues a standard sync after the user access is
                        // created.
                        if (!user.conversations.isEmpty()) {
                            actions.add(SyncAction.standard)
                        }

                        // A token queues a TextAction after any sync, so a user with conversations
                        // and a token yields [sync, text].
                        val token = effect.token
                        if (token != null) {
                            actions.add(TextAction(token))
                        }
                    }

                    EffectOutcome(accessLevel = access, actions = actions, result = effect.result)
                }

                is UserAccessResultEffect -> {
                    // Unlike UserAccessEffect, a failure here returns only the failure, and a
                    // success never queues a token action.
                    when (val userResult = effect.result) {
                        is KitFailure -> {
                            EffectOutcome(result = userResult)
                        }
                        is KitSuccess<*> -> {
                            val user = userResult.value as User
                            val access = levelFactory.createRealtimeConversation(effect.source, effect.config, user, effect.options)
                            val actions = ArrayList<Action>()

                            // Reads the same user as above, so the sync rule matches the one in
                            // UserAccessEffect.
                            if (!(userResult.value as User).conversations.isEmpty()) {
                                actions.add(SyncAction.standard)
                            }

                            EffectOutcome(accessLevel = access, actions = actions, result = userResult)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                is SuccessEffect -> {
                    // Passes the carried success through with no events or actions.
                    EffectOutcome(result = effect.success)
                }

                is AccessResultEffect -> {
                    // A failure keeps the current level; only a success creates a conversation
                    // level and forwards the events.
                    when (val accessResult = effect.result) {
                        is KitFailure -> {
                            EffectOutcome(result = accessResult)
                        }
                        is KitSuccess<*> -> {
                            val access = levelFactory.createConversation(effect.source, effect.config)
                            EffectOutcome(accessLevel = access, events = events, result = accessResult)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                is StopEffect -> {
                    // Only the events are set; the result is left at EffectOutcome's default.
                    EffectOutcome(events = events)
                }

                is RestoreEffect -> {
                    // With no stored user the outcome keeps the current level and queues nothing,
                    // yet still returns the success.
                    val actions = ArrayList<Action>()
                    val user = effect.user
                    var access: UserAccess? = null

                    if (user != null) {
                        // The success value must be an AppConfig; it replaces any config from the
                        // effect for the realtime level.
                        val config = effect.success.value as AppConfig
                        access = levelFactory.createRealtimeConversation(effect.source, config, user, effect.options)
                        // UserAction is queued before the sync, so a restored user with
                        // conversations yields [user, sync].
                        actions.add(UserAction(user))

                        if (!user.conversations.isEmpty()) {
                            actions.add(SyncAction.standard)
                        }
                    }

                    EffectOutcome(accessLevel = access, actions = actions, result = effect.success)
                }

                is UserResultEffect -> {
                    val actions = ArrayList<Action>()
                    // The device locale as a language tag, such as "en-US", compared against the
                    // user's stored locale below.
                    val deviceLocale = Locale.getDefault().toLanguageTag()
                    val userResult = effect.result

                    if (userResult is KitSuccess<*>) {
                        val user = userResult.value as User

                        if (!user.conversations.isEmpty()) {
                            val defaultConversation = user.conversations.firstOrNull { it.isDefault }
                            val latest = effect.conversation

                            if (latest != null) {
                                val messages = latest.messages
                                val lastKnown: Message? = defaultConversation?.messages?.lastOrNull()

                                // A refresh is queued only when the incoming conversation has
                                // messages and its last message differs from the last one held by
                                // the first user.conversations entry with isDefault set. A missing entry counts as
                                // different.
                                if (!messages.isEmpty() && lastKnown != messages.last()) {
                                    actions.add(ConversationAction(user.conversations.first().id))
                                }
                            }
                        }

                        // Checked even when the user has no conversations: a user locale "fr" on
                        // an "en-US" device queues LocaleAction("en-US").
                        if (user.locale != deviceLocale) {
                            actions.add(LocaleAction(deviceLocale))
                        }
                    }

                    EffectOutcome(events = events, actions = actions, result = effect.result)
                }

                is UserCountEffect -> {
                    // A sync follows only on success and only when user.conversations has exactly one entry.
                    // Zero or several entries produce no actions.
                    val single = effect.user.conversations.size == 1
                    val userResult = effect.result
                    // With a success and one conversation this yields [sync]; with a failure or
                    // two conversations it yields [].
                    val actions = if (userResult is KitSuccess<*> && single) {
                        listOf(SyncAction.standard)
                    } else {
                        emptyList()
                    }

                    EffectOutcome(actions = actions, result = userResult)
                }

                is ConversationResultEffect -> {
                    val conversationResult = effect.result
                    var actions: List<Action> = emptyList()

                    // A refresh is queued only when the result succeeded and the effect asks for
                    // it; the id comes from the returned conversation.
                    if (conversationResult is KitSuccess<*> && effect.refresh) {
                        val conversation = conversationResult.value as Conversation
                        actions = listOf(ConversationAction(conversation.id))
                    }

                    EffectOutcome(events = events, actions = actions, result = conversationResult)
                }

                is ListResultEffect -> {
                    EffectOutcome(events = events, result = effect.result)
                }

                is StatusEffect -> {
                    // CONNECTED continues with a standard sync, so the caller receives the sync's
                    // result rather than one for this effect.
                    if (effect.status == ConnectionStatus.CONNECTED) {
                        ContinueOutcome(events = events, nextAction = SyncAction.standard)
                    } else {
                        EffectOutcome(events = events)
                    }
                }

                is RealtimeStatusEffect -> {
                    // Only CONNECTED_REALTIME continues, with a realtime sync; other statuses just
                    // publish events.
                    if (effect.status == ConnectionStatus.CONNECTED_REALTIME) {
                        ContinueOutcome(events = events, nextAction = SyncAction.realtime)
                    } else {
                        EffectOutcome(events = events)
                    }
                }

                is OutgoingMessageEffect -> {
                    val conversationId = effect.conversationId

                    // With metadata the message action is launched on its own, while the metadata
                    // action becomes the next step whose result the caller gets.
                    if (effect.withMetadata) {
                        val next = MessageMetadataAction(conversationId, effect.metadata)
                        val actions = listOf(MessageAction(conversationId, effect.message))
                        ContinueOutcome(events = events, actions = actions, nextAction = next)
                    } else {
                        val next = MessageAction(conversationId, effect.message)
                        ContinueOutcome(events = events, nextAction = next)
                    }
                }

                is PageResultEffect -> {
                    EffectOutcome(events = events, result = effect.result)
                }

                is TokenEffect -> {
                    // The token is handed on as a TextAction whose result becomes this call's
                    // result.
                    val next = TextAction(effect.token)
                    ContinueOutcome(events = events, nextAction = next)
                }

                is ClearEffect -> {
                    EffectOutcome(events = events)
                }

                is PayloadEffect -> {
                    // The payload is wrapped as a success, so this effect never reports a failure.
                    val success = KitSuccess(effect.payload)
                    EffectOutcome(events = events, result = success)
                }

                is MessagesResultEffect -> {
                    EffectOutcome(events = events, result = effect.result)
                }

                is ModelEffect -> {
                    // The model is wrapped as a success, like the payload case above.
                    val success = KitSuccess(effect.model)
                    EffectOutcome(events = events, result = success)
                }

                is UploadResultEffect -> {
                    EffectOutcome(events = events, result = effect.result)
                }

                is ClosedResultEffect -> {
                    // An explicitly empty action list; the closed result is returned as given.
                    val closedResult = effect.result
                    EffectOutcome(events = events, actions = emptyList(), result = closedResult)
                }

                is KeyEffect -> {
                    // KeyEffect carries no events; a null key yields no action.
                    val key = effect.key
                    val actions = if (key != null) listOf(KeyAction(key)) else emptyList()
                    EffectOutcome(actions = actions)
                }

                is SingleResultEffect -> {
                    EffectOutcome(events = events, result = effect.result)
                }

                is MultiResultEffect -> {
                    EffectOutcome(events = events, result = effect.result)
                }

                is ForwardEffect -> {
                    // Only the result is forwarded; any events computed above are dropped.
                    EffectOutcome(result = effect.result)
                }

                else -> {
                    // Effects not matched above, such as StartEffect or IdleEffect, only publish
                    // their events.
                    EffectOutcome(events = events)
                }
            }
        }

        // switch to the new access level, if any
        val newLevel = result.accessLevel()
        // A null level leaves quinary as it was, so later dispatches keep using the old processor.
        if (newLevel != null) {
            quinary = newLevel
        }

        // publish connection status changes
        result.events().filterIsInstance<ConnectionStatusChanged>().forEach {
            // Each status event updates the flow in list order, so with several the last one is
            // the value left.
            val status = it.connectionStatus
            (secondary as StatusFlow).update(status)
        }

        // Listeners run on the main dispatcher and dispatch suspends until all have been called,
        // before any follow-up action is launched.
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            emitEvents(result.events() as List<KitEvent>)
        }

        // Each follow-up action runs in its own coroutine in the store scope; none is awaited, so
        // they may finish after this call returns and in any order.
        for (next in result.actions()) {
            (quaternary as StoreScope).launch {
                dispatch<Any?>(next as Action)
            }
        }

        // Any outcome other than the two known kinds throws; an EffectOutcome's result is returned
        // as the caller's result type without a check.
        if (result !is ContinueOutcome) {
            if (result !is EffectOutcome) {
                throw NoWhenBranchMatchedException()
            }
            @Suppress("UNCHECKED_CAST")
            return result.result as KitResult<T>
        }

        // The next action is dispatched against the level just stored, and chained continuing
        // outcomes recurse until one yields an EffectOutcome.
        return dispatch(result.nextAction)
    }

    /**
     * Rejects null, empty and separator-containing operations, because the queue is stored joined
     * by the separator; an accepted one is appended under the deque's lock and a save task is sent
     * to the executor.
     */
    fun add(operation: String?): Boolean {
        if (!TextUtils.isEmpty(operation) && !operation!!.contains(quinary as String)) {
            @Suppress("UNCHECKED_CAST")
            synchronized(primary as ArrayDeque<String>) {
                val added = (primary as ArrayDeque<String>).add(operation)

                // ArrayDeque.add returns true for any non-null item, duplicates included, so each
                // accepted operation schedules a task.
                if (added) {
                    val task = DeferredTask(20, this)
                    (secondary as ScheduledThreadPoolExecutor).execute(task)
                }

                return added
            }
        }

        // Rejected operations leave the queue untouched and schedule nothing.
        return false
    }

    /**
     * Parses and stores the base URL for buildClient; null fails with "baseUrl == null" before any
     * parsing.
     */
    fun baseUrl(baseUrl: String?) {
        val checked = Objects.requireNonNull(baseUrl, "baseUrl == null")

        val builder = UrlBuilder()
        builder.parse(null, checked)
        val url = builder.build()
        val segments = url.pathSegments

        // a base URL must end with an empty path segment, i.e. with "/"
        if ("" != segments.get(segments.size - 1)) {
            throw IllegalArgumentException("baseUrl must end in /: $url")
        }

        // Replaces any earlier base URL; buildClient reads only the last one set.
        quinary = url
    }

    /**
     * Assembles a client from the builder layout; it fails unless baseUrl has been called, and
     * each call builds fresh lists.
     */
    fun buildClient(): RestClient {
        if (quinary as ParsedUrl? == null) {
            throw IllegalStateException("Base URL required.")
        }
        val client = quaternary as WebClient?
        val webClient = client ?: WebClient()
        val platform = tertiary as RuntimeEnvironment
        // The same executor goes to the default call adapters and the client, so callbacks use the
        // platform's default executor.
        val executor = platform.defaultCallbackExecutor()

        // Copy the user-supplied call adapter factories and append the defaults.
        val adapters = ArrayList<Any?>(secondary as ArrayList<*>)
        // Defaults come after the user's factories, so user-supplied adapters are consulted first.
        val adapter = DefaultCallAdapters(executor)
        // java8Types is 0 or 1. It serves both as a flag and as the extra slot in the converter
        // list capacity.
        val java8Types = if (platform.hasJava8Types) 1 else 0
        adapters.addAll(
            if (java8Types != 0) {
                Arrays.asList<CallAdapterFactory>(FutureCallAdapters.instance, adapter)
            } else {
                Collections.singletonList(adapter)
            }
        )

        // Built-in converters first, then the user-supplied ones, then the optional converter.
        val factories = primary as ArrayList<*>
        // Sized for all entries: two user factories with Java 8 types give 2 + 1 + 1 = 4
        // (built-ins, the two factories, the optional converter).
        val converters = ArrayList<Any?>(factories.size + 1 + java8Types)
        val builtIns = BuiltInConverterSet()
        // The built-in set is enabled before it is placed first in the converter list.
        builtIns.enabled = true
        converters.add(builtIns)
        converters.addAll(factories)
        converters.addAll(if (java8Types != 0) Collections.singletonList(OptionalConverters.instance) else Collections.emptyList())

        // converters and adapters are fresh copies wrapped as unmodifiable, so later changes to this
        // builder do not reach the client.
        return RestClient(
            webClient,
            quinary as ParsedUrl,
            Collections.unmodifiableList(converters),
            Collections.unmodifiableList(adapters),
            executor
        )
    }

    /**
     * Builds a request from the kind 11 layout; it fails unless url has been called, and method,
     * headers, body and tags come from the setters.
     */
    fun buildRequest(): RequestModel {
        val url = tertiary as ParsedUrl? ?: throw IllegalStateException("url == null")
        val method = quaternary as String
        // The headers builder is built on every call, so later header changes affect only later
        // requests.
        val headers = (quinary as HeadersBuilder).build()
        val body = primary as RequestPayload?
        @Suppress("UNCHECKED_CAST")
        val tags = secondary as LinkedHashMap<Class<*>, Any>
        // An empty tag map becomes an empty map; otherwise a copy is wrapped, so later tag calls
        // do not alter this request.
        val requestTags: Map<Class<*>, Any> = if (tags.isEmpty()) {
            emptyMap()
        } else {
            Collections.unmodifiableMap(LinkedHashMap(tags))
        }

        return RequestModel(url, method, headers, body, requestTags)
    }

    /**
     * Builds a new object on every call from the slot layout named by kind; kinds 0, 1 and 2 come
     * from the typed constructors, while 4, 5, 8 and any other kind use the five-provider
     * constructor and differ only in casts.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val store = (tertiary as InstanceBinding).instance as LocalStore
                val serializer = (quaternary as InstanceBinding).instance as Serializer
                val service = (primary as ValueProvider).get() as RemoteService
                val cache = (secondary as ValueProvider).get() as HubCache
                val context = (quinary as InstanceBinding).instance as CoroutineContext
                HubRepository(store, serializer, service, cache, context)
            }
            1 -> {
                val context = (tertiary as InstanceProvision).instance as Context
                val settings = (primary as ValueProvider).get() as MessagingSettings
                val appearance = (quaternary as InstanceProvision).instance as Appearance
                val media = (quinary as ParserFactory).get() as MediaStore
                val storage = (secondary as ValueProvider).get() as LocalStorage
                MessagingClient(context, settings, appearance, media, storage)
            }
            2 -> {
                val config = (tertiary as InstanceProvision).instance as KitConfig
                val firstDispatcher = (primary as ValueProvider).get() as TaskDispatcher
                val secondDispatcher = (secondary as ValueProvider).get() as TaskDispatcher
                val client = (quaternary as ValueProvider).get() as MessagingClient
                val cleaner = (quinary as ValueProvider).get() as StorageCleaner
                MessagingService(config, firstDispatcher, secondDispatcher, client, cleaner)
            }
            4 -> {
                val monitor = (primary as ValueProvider).get() as NetworkMonitor
                val scope = (secondary as ValueProvider).get() as TaskScope
                val syncManager = (tertiary as ValueProvider).get() as SyncManager
                val config = (quaternary as ValueProvider).get() as KitConfig
                val tracker = (quinary as ValueProvider).get() as AnalyticsTracker
                SessionController(monitor, scope, syncManager, config, tracker)
            }
            5 -> {
                val api = (primary as ValueProvider).get() as ConversationsApi
                val usersApi = (secondary as ValueProvider).get() as UsersApi
                val store = (tertiary as ValueProvider).get() as ConversationsStore
                val config = (quaternary as ValueProvider).get() as KitConfig
                // Uploads come from a ConversationsFactory held in quinary, so this slot needs
                // that type for kind 5.
                val uploads = (quinary as ConversationsFactory).get() as UploadService
                ConversationsModule(api, usersApi, store, config, uploads)
            }
            8 -> {
                val auth = (primary as ValueProvider).get() as AuthProvider
                val store = (secondary as ValueProvider).get() as NotificationsStore
                // The token store comes from a SyncFactory held in tertiary for kind 8.
                val tokens = (tertiary as SyncFactory).get() as TokenStore
                val api = (quaternary as ValueProvider).get() as NotificationsApi
                val scope = (quinary as ValueProvider).get() as TaskScope
                NotificationsModule(auth, store, tokens, api, scope)
            }
            else -> {
                // Any kind not listed above, such as 3, builds an event scheduler, with the work
                // scheduler coming from a WorkSchedulerFactory in tertiary.
                val executor = (primary as ValueProvider).get() as Executor
                val backends = (secondary as ValueProvider).get() as BackendRegistry
                val work = (tertiary as WorkSchedulerFactory).get() as WorkScheduler
                val events = (quaternary as ValueProvider).get() as EventStore
                val guard = (quinary as ValueProvider).get() as SynchronizationGuard
                EventScheduler(executor, backends, work, events, guard)
            }
        }
    }

    /**
     * An empty directive string removes every Cache-Control header; otherwise the header is
     * replaced with the new value.
     */
    fun cacheControl(cacheControl: CacheDirectives) {
        val headerValue = cacheControl.toString()

        if (headerValue.isEmpty()) {
            (quinary as HeadersBuilder).removeAll("Cache-Control")
        } else {
            header("Cache-Control", headerValue)
        }
    }

    /**
     * Validation runs before removal, so an invalid name or value throws and leaves existing
     * headers as they were.
     */
    fun header(key: String, value: String) {
        val headers = quinary as HeadersBuilder
        HeaderValidation.checkName(key)
        HeaderValidation.checkValue(value, key)
        // Removing first makes this a replace: after the call exactly one value is held for the
        // key.
        headers.removeAll(key)
        headers.addUnchecked(key, value)
    }

    /**
     * Sets the method and body together after checking that they fit each other; on a failed check
     * neither slot changes.
     */
    fun method(method: String, body: RequestPayload?) {
        require(method.isNotEmpty()) { "method.isEmpty() == true" }

        if (body == null) {
            // These five methods need a body; a GET with a null body passes.
            if (method == "POST" ||
                method == "PUT" || method == "PATCH" ||
                method == "PROPPATCH" || method == "REPORT") {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else {
            // The opposite rule: a body is allowed only when HttpMethodRules permits one for the
            // method.
            require(HttpMethodRules.permitsRequestBody(method)) {
                "method $method must not have a request body."
            }
        }

        quaternary = method
        primary = body
    }

    /**
     * Sends each event in list order to every registered listener; the set's iteration order
     * decides which listener hears an event first.
     */
    fun emitEvents(events: List<KitEvent>) {
        @Suppress("UNCHECKED_CAST")
        events.forEach { event ->
            (primary as HashSet<KitEventListener>).forEach {
                it.onEvent(event)
            }
        }
    }

    /**
     * Returns the oldest queued operation without removing it, or null when the queue is empty.
     */
    fun peek(): String? {
        @Suppress("UNCHECKED_CAST")
        synchronized(primary as ArrayDeque<String>) {
            return (primary as ArrayDeque<String>).peek()
        }
    }

    /**
     * Removes one matching operation under the deque's lock and schedules a save task only when
     * something was removed.
     */
    fun remove(operation: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        synchronized(primary as ArrayDeque<String>) {
            val removed = (primary as ArrayDeque<String>).remove(operation)

            if (removed) {
                val task = DeferredTask(20, this)
                (secondary as ScheduledThreadPoolExecutor).execute(task)
            }

            return removed
        }
    }

    /**
     * Builds an event record from the outgoing event and hands it to the delivery runtime's
     * scheduler; the transformer is checked first, so a null one fails before any record is built.
     */
    fun schedule(outgoing: OutgoingEvent, callback: ScheduleCallback) {
        val context = tertiary as DeliveryContext
        val name = quaternary as String
        val transformer = (primary as PayloadTransformer?)
            ?: throw NullPointerException("Null transformer")

        val encoding = quinary as PayloadEncoding
        val runtime = secondary as DeliveryRuntime
        // The context copy carries the event's priority and is what the scheduling task receives.
        val prioritized = context.withPriority(outgoing.priority)

        val builder = EventRecordBuilder(0)
        builder.metadata = HashMap<String, String>()
        // Both timestamps come from the runtime's clocks at scheduling time, not at delivery time.
        builder.eventMillis = runtime.eventClock.time()
        builder.uptimeMillis = runtime.uptimeClock.time()
        builder.transportName = name
        // The transformer's output must be a ByteArray, or the cast throws before the record is
        // built.
        builder.payload = EncodedData(encoding, transformer.apply(outgoing.payload) as ByteArray)
        builder.code = null
        val productData = outgoing.productData
        // A product id is set only when the event carries product data.
        if (productData != null) {
            builder.productId = productData.productId
        }
        val record = builder.build()

        val scheduler = runtime.scheduler as EventScheduler
        val task = ScheduleTask(scheduler, prioritized, callback, record, 2)
        // The task runs on the scheduler's executor, so schedule returns before the record is
        // handled and results reach the caller only through the callback.
        scheduler.executor.execute(task)
    }

    /**
     * A null value removes the tag for the type; otherwise the value is stored under its type.
     */
    fun tag(type: Class<*>, value: Any?) {
        if (value == null) {
            (secondary as LinkedHashMap<*, *>).remove(type)
        } else {
            if ((secondary as LinkedHashMap<*, *>).isEmpty()) {
                secondary = LinkedHashMap<Class<*>, Any>()
            }

            // the cast checks that the value is an instance of the type
            @Suppress("UNCHECKED_CAST")
            (secondary as LinkedHashMap<Class<*>, Any>)[type] = type.cast(value)!!
        }
    }

    /**
     * Parses the URL for the request layout and stores it in tertiary, which buildRequest needs.
     */
    fun url(url: String) {
        // Silently replace web socket URLs with HTTP URLs.
        val httpUrl = when {
            url.startsWith("ws:", true) -> "http:" + url.substring(3)
            url.startsWith("wss:", true) -> "https:" + url.substring(4)
            else -> url
        }

        val builder = UrlBuilder()
        builder.parse(null, httpUrl)
        tertiary = builder.build()
    }

    /**
     * Only the font request layout has its own text; other kinds use the default object string.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> {
                val builder = StringBuilder()
                builder
                    .append("FontRequest {")
                    .append("mProviderAuthority: " + tertiary)
                    .append(", mProviderPackage: " + quaternary)
                    .append(", mQuery: " + quinary)
                    .append(", mCertificates:")

                // Each certificate group is bracketed and each certificate in it is printed as a
                // quoted Base64 string.
                for (h in 0 until (primary as List<*>).size) {
                    builder.append(" [")
                    val certificates = (primary as List<*>)[h] as List<*>

                    for (i in 0 until certificates.size) {
                        builder.append(" \"")
                        builder.append(
                            Base64.encodeToString(certificates[i] as ByteArray, Base64.DEFAULT)
                        )
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }

                builder.append("}")
                builder.append("mCertificatesArray: 0")
                builder.toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Creates a topic queue hub and refills its deque from preferences, so operations queued
         * before survive a restart.
         */
        @JvmStatic
        fun createTopicQueue(
            sharedPreferences: SharedPreferences,
            executor: ScheduledThreadPoolExecutor
        ): ConversationHub {
            val hub = ConversationHub(sharedPreferences, executor)

            @Suppress("UNCHECKED_CAST")
            val queue = hub.primary as ArrayDeque<String>
            // Loading happens under the deque's lock, the same lock add, peek and remove take.
            synchronized(queue) {
                (hub.primary as ArrayDeque<String>).clear()

                // A missing key reads as "", which loads nothing.
                val queueStr = (hub.tertiary as SharedPreferences).getString(hub.quaternary as String, "")

                // Only a stored string containing the separator is loaded; a single item without
                // one is skipped.
                if (!TextUtils.isEmpty(queueStr) && queueStr!!.contains(hub.quinary as String)) {
                    // The separator becomes a regex; "," has no special meaning, so "a,b," splits
                    // into ["a", "b", ""].
                    val values = queueStr.split(Regex(hub.quinary as String))

                    if (values.isEmpty()) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }

                    // Empty pieces, such as the one after a trailing separator, are dropped, so
                    // "a,b," restores the queue [a, b].
                    for (str in values) {
                        if (!TextUtils.isEmpty(str)) {
                            (hub.primary as ArrayDeque<String>).add(str)
                        }
                    }
                }
            }

            return hub
        }
    }
}
