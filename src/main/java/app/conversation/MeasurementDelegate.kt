/*
 * Wraps many unrelated roles in one class, where `kind` picks the role and `target` holds the
 * object that role works on; each method casts `target` to the type its role needs, so calling a
 * method meant for another role fails with a cast exception. The secondary constructors and
 * `ofSingleChar` set up a matching pair of kind and target. The roles include a latch countdown, a
 * ContentInfo builder, a font provider query, JSON serialization, value factories in `get`, event
 * logging and network type naming. Sessions run through `checkForegroundState` and
 * `handleSessionBoundary`, which check for a timeout and set `startPending` in the shared state,
 * and then `startSession`, which stores the new session id, clears the flag and logs the start
 * events.
 */
package app.conversation

import measurement.AppCore
import measurement.AppHost
import measurement.EventLogger
import measurement.LocalEventLogger
import measurement.ResultCodes
import measurement.ResultState

import android.app.ActivityManager
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo

import callbacks.StatusCallback
import common.Checks
import common.FieldMapper
import compat.ContentInfoHelper
import connection.ConnectionHandler
import connector.EventConnector
import content.CompatContent
import content.ContentBuilder
import defaults.DefaultValue
import dispatch.TaskDispatcher
import factories.DataSource
import factories.InstanceFactory
import factories.ServiceClient
import fieldmodel.FieldItem
import fonts.ProviderQuery
import formfields.FieldsError
import formfields.FieldsFailed
import formfields.FieldsLoaded
import formfields.FieldsSource
import impressions.ImpressionModule
import jobs.LogEventTask
import json.JsonCodec
import json.JsonCodecBuilder
import json.JsonFormatException
import listeners.BundleListener
import mapping.Mapper
import providers.ContextHolder
import providers.ValueSource
import serialization.Serializer
import services.Service
import services.ServiceProvider
import sessions.SessionComponent
import stats.SessionInfo
import stats.SessionOwner
import stats.StatsRecorder
import stats.StatsResult
import support.ValueHolder
import tasks.CompletedTask
import tasks.CompletionListener
import usage.UsageRequest

import java.util.Locale
import java.util.Optional
import java.util.concurrent.CountDownLatch

import zendesk.messaging.android.internal.rest.model.ConversationFieldDto

// One class serving many roles; `kind` selects the role and `target` holds what that role works on.
class MeasurementDelegate(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : ValueSource, CompletionListener, Mapper, Serializer, StatusCallback, ProviderQuery, BundleListener,
    ContentBuilder, InstanceFactory {

    /**
     * Kind 23 gets its own JsonCodec as target, so `serialize` and `deserialize` work at once.
     * Every other kind starts with a null target, and any method that casts it to a non-null type
     * fails until `target` is assigned.
     */
    constructor(kind: Int) : this(kind, if (kind == 23) JsonCodec(JsonCodecBuilder(0)) else null)

    /**
     * Only `dataSource` is stored, under kind 2; `dispatcher` is not kept.
     */
    constructor(dataSource: DataSource, dispatcher: TaskDispatcher) : this(2, dataSource)

    /**
     * Only the service provider is stored, under kind 4, and `get` wraps what it provides in a
     * ServiceClient; `impressions` is not kept.
     */
    constructor(impressions: ImpressionModule, serviceProvider: ServiceProvider) : this(4, serviceProvider)

    /**
     * The client is null when no provider matches `uri`, and both `query` and `close` allow for
     * that.
     */
    constructor(context: Context, uri: Uri) : this(13, context.contentResolver.acquireUnstableContentProviderClient(uri))

    /**
     * The kind 16 builder is changed by `setExtras`, `setFlags` and `setStringFilter`, and is read
     * by `buildContent`.
     */
    constructor(clip: ClipData, source: Int) : this(16, ContentInfoHelper.createBuilder(clip, source))

    /**
     * Counts the latch down once whatever the task's outcome, because `task` is never read.
     */
    override fun onComplete(task: CompletedTask?) {
        (target as CountDownLatch).countDown()
    }

    override fun buildContent(): CompatContent {
        // Each call builds a new ContentInfo from the builder's current settings, so setters
        // called later affect only later builds.
        return CompatContent(ContentInfoHolder((target as ContentInfo.Builder).build()))
    }

    override fun forwardInt(input: Int) {
        val handler = target as ConnectionHandler
        handler.forwardInt(input)
    }

    /**
     * A null client makes this a no-op.
     */
    override fun close() {
        val client = target as ContentProviderClient?
        client?.release()
    }

    override fun flush() {
        val handler = target as ConnectionHandler
        handler.flush()
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, extras)
    }

    /**
     * Returns null both when there is no client and when the remote call fails, so callers cannot
     * tell these cases apart.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = target as ContentProviderClient? ?: return null
        try {
            // `selectionArgs` supplies the value for the single "?" in the selection.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (ex: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", ex)
            return null
        }
    }

    /**
     * A null result from the target mapper becomes an empty Optional rather than null. Input that
     * is not a UsageRequest fails the cast.
     */
    override fun findOptional(usageRequest: Any?): Any? {
        val request = usageRequest as UsageRequest
        return Optional.ofNullable((target as Mapper).findOptional(request))
    }

    /**
     * The branch is chosen by `kind`, not by the target's type. Kinds 5 and 7 ignore `target`, and
     * kind 7 makes a new codec on every call, unlike kind 23, which keeps one. Any kind other than
     * 0, 4, 5, 7 and 10 returns DefaultValue.EMPTY.
     */
    override fun get(): Any? {
        when (kind) {
            0 -> {
                val context = (target as ContextHolder).context as Context
                return ContextComponent(context)
            }
            4 -> {
                val service = (target as ServiceProvider).get() as Service
                return ServiceClient(service)
            }
            5 -> {
                return Locale.getDefault()
            }
            7 -> {
                return JsonCodec(JsonCodecBuilder(0))
            }
            10 -> {
                val component = (target as ValueHolder).value as SessionComponent
                Checks.requireProvided(component)
                return component
            }
            else -> {
                return DefaultValue.EMPTY
            }
        }
    }

    override fun serialize(type: Class<*>, dataDto: Any?): String {
        return (target as JsonCodec).adapter(type).toJson(dataDto)
    }

    override fun setStringFilter(linkUri: Uri) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, linkUri)
    }

    override fun logEvent(params: Bundle) {
        val connector = target as EventConnector
        connector.logEvent("clx", "_ae", params)
    }

    /**
     * Any exception thrown while parsing, such as from malformed JSON or a mismatched shape, is
     * swallowed and gives null.
     */
    override fun deserialize(type: Class<*>, dataJson: String?): Any? {
        return try {
            (target as JsonCodec).adapter(type).fromJson(dataJson)
        } catch (e: Exception) {
            null
        }
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * Marking the owner used and converting the distribution both happen under the recorder's
     * lock, so code that locks the same recorder never sees only one of the two steps done. A null
     * event gives a null result.
     */
    fun takeSession(): StatsResult? {
        val owner = target as SessionOwner
        val recorder = owner.recorder as StatsRecorder
        val event = synchronized(recorder) {
            owner.markUsed(true)
            recorder.toStatsEvent((owner.info as SessionInfo).distribution)
        }
        return if (event != null) StatsResult(event) else null
    }

    /**
     * DTOs that FieldMapper maps to null are dropped, not failed. Every Throwable, including a
     * failed cast of the loaded data, ends up as FieldsFailed with a new FieldsError.
     */
    suspend fun fetchFields(): Any {
        try {
            val fields = (target as FieldsSource).loadFields() as Iterable<*>
            val list = ArrayList<FieldItem>()
            for (dto in fields) {
                val item = FieldMapper.toItem(dto as ConversationFieldDto)
                if (item != null) {
                    list.add(item)
                }
            }
            return FieldsLoaded(list)
        } catch (e: JsonFormatException) {
            return FieldsFailed(FieldsError())
        } catch (e: Throwable) {
            return FieldsFailed(FieldsError())
        }
    }

    /**
     * On API 23 and later, the names come from the active network's capabilities and can hold
     * several entries. Older devices always get exactly one name, taken from the legacy network
     * type.
     */
    fun networkTypeNames(): ArrayList<String> {
        val connectivityManager = target as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            return getTransportNames(capabilities)
        }
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val types = ArrayList<String>()
        // If there is no active network, or it is not connected, the result is ["none"].
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            val networkType = activeNetworkInfo.type
            // Several legacy types share one name, e.g. TYPE_MOBILE_DUN, TYPE_MOBILE_HIPRI and
            // TYPE_MOBILE all give "mobile"; unlisted types give "other".
            when (networkType) {
                ConnectivityManager.TYPE_MOBILE -> types.add("mobile")
                ConnectivityManager.TYPE_WIFI -> types.add("wifi")
                ConnectivityManager.TYPE_MOBILE_DUN -> types.add("mobile")
                ConnectivityManager.TYPE_MOBILE_HIPRI -> types.add("mobile")
                // WiMAX is reported as "wifi", not under a name of its own.
                ConnectivityManager.TYPE_WIMAX -> types.add("wifi")
                ConnectivityManager.TYPE_BLUETOOTH -> types.add("bluetooth")
                ConnectivityManager.TYPE_ETHERNET -> types.add("ethernet")
                ConnectivityManager.TYPE_VPN -> types.add("vpn")
                else -> types.add("other")
            }
        } else {
            types.add("none")
        }
        return types
    }

    /**
     * This acts only once the session has timed out. `startPending` is set even when the app is
     * not in the foreground, so the next `handleSessionBoundary` call starts the session. For
     * example, if the app is timed out but in the background, the flag is set and no session
     * starts yet.
     */
    fun checkForegroundState() {
        val host = target as AppHost
        host.ensureThread()
        val core = host.core as AppCore
        val state = core.state
        AppCore.requireState(state)
        if (state.isSessionTimedOut(System.currentTimeMillis())) {
            val pendingState = core.state
            AppCore.requireState(pendingState)
            pendingState.startPending.set(true)
            val processInfo = ActivityManager.RunningAppProcessInfo()
            // Fills `processInfo` in place for the calling process, which `importance` is then
            // read from.
            ActivityManager.getMyMemoryState(processInfo)
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = core.logger
                AppCore.requireLogger(logger)
                logger.debug.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * For kind 26, `origin` must be empty: a non-empty origin throws, and otherwise params are
     * recorded as "_err" under "auto" with the current time. For other kinds, an empty origin only
     * logs a warning (when a core is present) and drops the event; a non-empty one posts a
     * LogEventTask to the worker, so the event is logged later, off the caller's path.
     */
    fun logEventInternal(origin: String?, name: String?, params: Bundle?) {
        when (kind) {
            26 -> {
                val empty = TextUtils.isEmpty(origin)
                // The cast happens before the origin check, so a wrong target fails with a cast
                // exception even for a non-empty origin.
                val logger = target as EventLogger
                if (!empty) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                logger.record("auto", "_err", params, true, true, System.currentTimeMillis())
            }
            else -> {
                val empty = TextUtils.isEmpty(origin)
                val localLogger = target as LocalEventLogger
                if (empty) {
                    val core = localLogger.appCore
                    if (core != null) {
                        val logger = core.logger
                        AppCore.requireLogger(logger)
                        logger.warn.logValue(name, "AppId not known when logging event")
                    }
                } else {
                    localLogger.worker().post(LogEventTask(this, origin, name, params))
                }
            }
        }
    }

    /**
     * The timeout is checked against `timestamp` before `lastActiveTime` is overwritten with it. A
     * timeout sets `startPending` and restarts the session tracker. A flag left set earlier, for
     * example by `checkForegroundState`, also leads to `startSession` here. `result` is not read.
     */
    fun handleSessionBoundary(timestamp: Long, result: Boolean) {
        val host = target as AppHost
        host.ensureThread()
        host.ensureReady()
        val core = host.core as AppCore
        val info = core.state
        AppCore.requireState(info)
        val timedOut = info.isSessionTimedOut(timestamp)
        val state = core.state
        if (timedOut) {
            AppCore.requireState(state)
            state.startPending.set(true)
            core.sessionTracker().restart()
        }
        AppCore.requireState(state)
        state.lastActiveTime.set(timestamp)
        if (state.startPending.get()) {
            startSession(timestamp)
        }
    }

    /**
     * If the core is disabled, nothing changes and `startPending` stays as it was. Otherwise the
     * order is: store the activity time, set the "_sid" user property, store the id, clear the
     * pending flag, log "_s", and log "_ssr" only when a non-empty referrer is stored.
     */
    fun startSession(timestamp: Long) {
        val host = target as AppHost
        host.ensureThread()
        val core = host.core as AppCore
        if (!core.isEnabled()) {
            return
        }
        val info = core.state
        AppCore.requireState(info)
        info.lastActiveTime.set(timestamp)
        val elapsed = SystemClock.elapsedRealtime()
        val logger = core.logger
        AppCore.requireLogger(logger)
        // The logged value is the elapsed realtime, not `timestamp`.
        logger.debug.logValue(elapsed, "Session started, time")
        // Whole seconds, truncated: both 5000 and 5999 give 5, so two starts within the same
        // second share an id.
        val sessionId = timestamp / 1000L
        val eventLogger = core.eventLogger
        AppCore.requireEventLogger(eventLogger)
        eventLogger.setUserProperty(timestamp, sessionId, "auto", "_sid")
        AppCore.requireState(info)
        info.sessionId.set(sessionId)
        // After this, `handleSessionBoundary` does not start another session until a new timeout
        // or foreground check sets the flag again.
        info.startPending.set(false)
        val sessionParams = Bundle()
        sessionParams.putLong("_sid", sessionId)
        AppCore.requireEventLogger(eventLogger)
        eventLogger.logEvent(timestamp, sessionParams, "auto", "_s")
        val referrer = info.referrer.get()
        if (!TextUtils.isEmpty(referrer)) {
            val referrerParams = Bundle()
            referrerParams.putString("_ffr", referrer)
            AppCore.requireEventLogger(eventLogger)
            eventLogger.logEvent(timestamp, referrerParams, "auto", "_ssr")
        }
    }

    companion object {

        /**
         * A null input, or capabilities without INTERNET, gives ["none"]. Otherwise each matching
         * transport adds a name, in the fixed order wifi, ethernet, vpn, mobile, bluetooth; for
         * example, a VPN over cellular gives ["vpn", "mobile"]. Wi-Fi Aware counts as wifi, and
         * INTERNET with none of these transports gives ["other"].
         */
        @JvmStatic
        fun getTransportNames(capabilities: NetworkCapabilities?): ArrayList<String> {
            val names = ArrayList<String>()
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                    names.add("wifi")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    names.add("ethernet")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    names.add("vpn")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    names.add("mobile")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    names.add("bluetooth")
                }
                if (names.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    names.add("other")
                }
                if (names.isEmpty()) {
                    names.add("none")
                }
            } else {
                names.add("none")
            }
            return names
        }

        /** Matches a String of exactly one char to a ResultState. */
        @JvmStatic
        fun ofSingleChar(str: String?): MeasurementDelegate {
            // Null, empty and multi-character strings such as "ab" all map to UNINITIALIZED; only
            // a one-character string reaches ResultCodes.fromCode.
            val mapped = if (!TextUtils.isEmpty(str) && str!!.length <= 1) {
                ResultCodes.fromCode(str[0])
            } else {
                ResultState.UNINITIALIZED
            }
            // The mapped state becomes the target of a kind 24 delegate.
            return MeasurementDelegate(24, mapped)
        }
    }
}
