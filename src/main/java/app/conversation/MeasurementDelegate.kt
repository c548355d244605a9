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
import logging.LogConfig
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
     * Only kind 23 gets a shared codec at construction; every other kind starts with a null
     * target.
     */
    constructor(kind: Int) : this(kind, if (kind == 23) JsonCodec(JsonCodecBuilder(0)) else null)

    constructor(applicationContext: DataSource, ioDispatcher: TaskDispatcher) : this(2, applicationContext)

    constructor(impressionEvents: ImpressionModule, contentBlockingService: ServiceProvider) : this(4, contentBlockingService)

    /**
     * The client may be null when no provider serves the uri; close and query both accept that.
     */
    constructor(resolver: Context, uri: Uri) : this(13, resolver.contentResolver.acquireUnstableContentProviderClient(uri))

    constructor(baseState: ClipData, baseLevel: Int) : this(16, ContentInfoHelper.createBuilder(baseState, baseLevel))

    override fun onComplete(task: CompletedTask?) {
        (target as CountDownLatch).countDown()
    }

    override fun buildContent(): CompatContent {
        return CompatContent(ContentInfoHolder((target as ContentInfo.Builder).build()))
    }

    override fun forwardInt(input: Int) {
        val measurement = target as ConnectionHandler
        measurement.forwardInt(input)
    }

    override fun close() {
        val measurement = target as ContentProviderClient?
        measurement?.release()
    }

    override fun flush() {
        val measurement = target as ConnectionHandler
        measurement.flush()
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, extras)
    }

    override fun query(url: Uri, selectionArgs: Array<String>?, step: Array<String>?): Cursor? {
        val measurement = target as ContentProviderClient? ?: return null
        try {
            // The first array goes in the projection slot; `step` supplies the value for the
            // single "?" in the selection.
            return measurement.query(url, selectionArgs, "query = ?", step, null, null)
        } catch (ex: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", ex)
            return null
        }
    }

    override fun findOptional(usageRequest: Any?): Any? {
        val request = usageRequest as UsageRequest
        // Never returns null itself; a null lookup becomes an empty Optional.
        return Optional.ofNullable((target as Mapper).findOptional(request))
    }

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
                // Unlike kind 23, this builds a new codec on every call.
                return JsonCodec(JsonCodecBuilder(0))
            }
            10 -> {
                val component = (target as ValueHolder).value as SessionComponent
                Checks.requireProvided(component)
                return component
            }
            else -> {
                // Kinds without a case here get DefaultValue.EMPTY rather than an error.
                return DefaultValue.EMPTY
            }
        }
    }

    override fun serialize(eventName: Class<*>, dataDto: Any?): String {
        return (target as JsonCodec).adapter(eventName).toJson(dataDto)
    }

    override fun setStringFilter(filters: Uri) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, filters)
    }

    override fun logEvent(eventName: Bundle) {
        val measurement = target as EventConnector
        // Every bundle goes out under the fixed origin "clx" and name "_ae".
        measurement.logEvent("clx", "_ae", eventName)
    }

    override fun deserialize(eventName: Class<*>, dataJson: String?): Any? {
        // Any parse failure yields null, so callers cannot tell bad JSON from a null value.
        return try {
            (target as JsonCodec).adapter(eventName).fromJson(dataJson)
        } catch (e: Exception) {
            null
        }
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)
    }

    fun takeSession(): StatsResult? {
        val measurement = target as SessionOwner
        val recorder = measurement.recorder as StatsRecorder
        // markUsed and the snapshot run under the recorder's lock, so no other holder of that lock
        // sees one without the other.
        val event = synchronized(recorder) {
            measurement.markUsed(true)
            recorder.toStatsEvent((measurement.info as SessionInfo).distribution)
        }
        return if (event != null) StatsResult(event) else null
    }

    suspend fun fetchFields(): Any {
        try {
            val fields = (target as FieldsSource).loadFields() as Iterable<*>
            val list = ArrayList<FieldItem>()
            // DTOs that map to null are dropped rather than failing the whole load.
            for (dto in fields) {
                val item = FieldMapper.toItem(dto as ConversationFieldDto)
                if (item != null) {
                    list.add(item)
                }
            }
            return FieldsLoaded(list)
        } catch (e: JsonFormatException) {
            LogConfig.level
            return FieldsFailed(FieldsError())
        } catch (e: Throwable) {
            LogConfig.level
            return FieldsFailed(FieldsError())
        }
    }

    fun measureApplication(): ArrayList<String> {
        val measurement = target as ConnectivityManager
        // Both branches return at least one name; "none" means no usable network.
        if (Build.VERSION.SDK_INT >= 23) {
            val network = measurement.activeNetwork
            val capabilities = measurement.getNetworkCapabilities(network)
            return getTransportNames(capabilities)
        }
        val activeNetworkInfo = measurement.activeNetworkInfo
        val types = ArrayList<String>()
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            // Legacy ConnectivityManager.TYPE_* values
            val networkType = activeNetworkInfo.type
            // Several legacy types share one name, e.g. 4, 5 and 0 all give "mobile"; unlisted
            // types give "other".
            when (networkType) {
                0 -> types.add("mobile")
                1 -> types.add("wifi")
                4 -> types.add("mobile")
                5 -> types.add("mobile")
                6 -> types.add("wifi")
                7 -> types.add("bluetooth")
                9 -> types.add("ethernet")
                17 -> types.add("vpn")
                else -> types.add("other")
            }
        } else {
            types.add("none")
        }
        return types
    }

    fun checkForegroundState() {
        val measurement = target as AppHost
        measurement.ensureThread()
        val measurement2 = measurement.core as AppCore
        val measurement3 = measurement2.state
        AppCore.requireState(measurement3)
        if (measurement3.isSessionTimedOut(System.currentTimeMillis())) {
            val pendingState = measurement2.state
            AppCore.requireState(pendingState)
            pendingState.startPending.set(true)
            val i = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(i)
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            if (i.importance == 100) {
                val j = measurement2.logger
                AppCore.requireLogger(j)
                j.debug.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    fun logEventInternal(origin: String?, name: String?, params: Bundle?) {
        when (kind) {
            26 -> {
                // Kind 26 accepts only an empty origin and records the call as an "_err" event.
                val empty = TextUtils.isEmpty(origin)
                val logger = target as EventLogger
                if (!empty) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                logger.record("auto", "_err", params, true, true, System.currentTimeMillis())
            }
            else -> {
                val empty = TextUtils.isEmpty(origin)
                val measurement = target as LocalEventLogger
                // Without an origin the event is dropped and only a warning is logged, and only
                // when an app core exists.
                if (empty) {
                    val core = measurement.appCore
                    if (core != null) {
                        val logger = core.logger
                        AppCore.requireLogger(logger)
                        logger.warn.logValue(name, "AppId not known when logging event")
                    }
                } else {
                    // Logging is posted to the worker, so it happens after this method returns.
                    measurement.worker().post(LogEventTask(this, origin, name, params))
                }
            }
        }
    }

    fun handleSessionBoundary(timestamp: Long, result: Boolean) {
        val h = target as AppHost
        h.ensureThread()
        h.ensureReady()
        val measurement = h.core as AppCore
        val info = measurement.state
        AppCore.requireState(info)
        // The timeout check runs before lastActiveTime is overwritten with this timestamp below;
        // swapping the two would test the new value instead of the previous one.
        val timedOut = info.isSessionTimedOut(timestamp)
        val sessionSurrogate = measurement.state
        if (timedOut) {
            AppCore.requireState(sessionSurrogate)
            sessionSurrogate.startPending.set(true)
            measurement.sessionTracker().restart()
        }
        AppCore.requireState(sessionSurrogate)
        sessionSurrogate.lastActiveTime.set(timestamp)
        // Also starts a session when an earlier call left startPending set without starting one,
        // for example from checkForegroundState while the app was not in the foreground.
        if (sessionSurrogate.startPending.get()) {
            startSession(timestamp)
        }
    }

    fun startSession(timestamp: Long) {
        val host = target as AppHost
        host.ensureThread()
        val measurement = host.core as AppCore
        // When disabled, this returns before any state change, so a pending start stays pending.
        if (!measurement.isEnabled()) {
            return
        }
        val info = measurement.state
        AppCore.requireState(info)
        info.lastActiveTime.set(timestamp)
        // The logged time is elapsed realtime, not the timestamp that becomes the session id.
        val base2 = SystemClock.elapsedRealtime()
        val logger = measurement.logger
        AppCore.requireLogger(logger)
        logger.debug.logValue(base2, "Session started, time")
        // The session id is the timestamp in whole seconds, e.g. 1_700_000_000_123 ms gives
        // 1_700_000_000.
        val delta = timestamp / 1000L
        val service = measurement.eventLogger
        AppCore.requireEventLogger(service)
        service.setUserProperty(timestamp, delta, "auto", "_sid")
        AppCore.requireState(info)
        info.sessionId.set(delta)
        // The pending flag is cleared before the "_s" event is logged, so a repeat boundary call
        // does not start a second session.
        info.startPending.set(false)
        val sessionSurrogate = Bundle()
        sessionSurrogate.putLong("_sid", delta)
        AppCore.requireEventLogger(service)
        service.logEvent(timestamp, sessionSurrogate, "auto", "_s")
        // "_ssr" is logged only when a referrer is stored; an empty or null value skips it.
        val previousSession = info.referrer.get()
        if (!TextUtils.isEmpty(previousSession)) {
            val surrogate = Bundle()
            surrogate.putString("_ffr", previousSession)
            AppCore.requireEventLogger(service)
            service.logEvent(timestamp, surrogate, "auto", "_ssr")
        }
    }

    companion object {

        @JvmStatic
        fun getTransportNames(activeNetworkInfo: NetworkCapabilities?): ArrayList<String> {
            val names = ArrayList<String>()
            // 12 is NET_CAPABILITY_INTERNET
            if (activeNetworkInfo != null && activeNetworkInfo.hasCapability(12)) {
                // A network can carry several transports, so more than one name may be added.
                if (activeNetworkInfo.hasTransport(1) || activeNetworkInfo.hasTransport(5)) {
                    names.add("wifi")
                }
                if (activeNetworkInfo.hasTransport(3)) {
                    names.add("ethernet")
                }
                if (activeNetworkInfo.hasTransport(4)) {
                    names.add("vpn")
                }
                if (activeNetworkInfo.hasTransport(0)) {
                    names.add("mobile")
                }
                if (activeNetworkInfo.hasTransport(2)) {
                    names.add("bluetooth")
                }
                // A network with the capability but none of the transports above is reported as
                // "other".
                if (names.isEmpty() && activeNetworkInfo.hasCapability(12)) {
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
            // Null, empty or multi-char input maps to UNINITIALIZED; "A" maps to
            // ResultCodes.fromCode('A').
            val mapped = if (!TextUtils.isEmpty(str) && str!!.length <= 1) {
                ResultCodes.fromCode(str[0])
            } else {
                ResultState.UNINITIALIZED
            }
            return MeasurementDelegate(24, mapped)
        }
    }
}
