/*
 * Tests each role of MeasurementDelegate, which takes a different job depending on the number or
 * collaborator it is built with. The roles covered are a JSON codec, a font content-provider
 * query, a ContentInfo builder, network transport names, session-boundary handling, event logging,
 * stats snapshots, field fetching and several small holders. Every test builds its delegates
 * directly and checks results through the collaborators it passed in or through Robolectric
 * shadows. The session tests share the events and state fields. JUnit makes a new test instance
 * for each test, so each test starts with an empty log and no session.
 */
package app.conversation

import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContentInfo
import connection.ConnectionHandler
import connector.EventConnector
import defaults.DefaultValue
import factories.ServiceClient
import fieldmodel.FieldItem
import formfields.FieldsFailed
import formfields.FieldsLoaded
import formfields.FieldsSource
import json.JsonCodec
import json.JsonCodecBuilder
import kotlinx.coroutines.runBlocking
import mapping.Mapper
import measurement.AppCore
import measurement.AppHost
import measurement.EventLogger
import measurement.LocalEventLogger
import measurement.Logger
import measurement.ResultState
import measurement.SessionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import providers.ContextHolder
import services.Service
import services.ServiceProvider
import sessions.SessionComponent
import stats.SessionInfo
import stats.SessionOwner
import stats.StatsRecorder
import support.ValueHolder
import usage.UsageRequest
import zendesk.messaging.android.internal.rest.model.ConversationFieldDto
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.Optional
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class MeasurementDelegateTest {

    /**
     * The Robolectric application context, used for the provider query, the system
     * ConnectivityManager and the context holder.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun m1JsonRoundTripThroughTheCodec() {
        // Kind 23 serializes and deserializes a given class. A broken body comes back as null
        // rather than throwing.
        val codec = MeasurementDelegate(23)
        val json = codec.serialize(ConversationFieldDto::class.java, ConversationFieldDto("f1", "blue"))
        val back = codec.deserialize(ConversationFieldDto::class.java, json) as ConversationFieldDto
        assertEquals("f1", back.id)
        assertEquals("blue", back.value)
        // Bad JSON reads as null; kind 7 builds a new codec on every call.
        assertNull(codec.deserialize(ConversationFieldDto::class.java, "{\"id\":"))
        val kind7 = MeasurementDelegate(7)
        // Two get() calls on kind 7 return different instances, so the codec is not cached.
        assertNotSame(kind7.get(), kind7.get())
        assertTrue(kind7.get() is JsonCodec)
    }

    /**
     * Echoes each requested column as "column:selection:firstArg", so the test can see exactly
     * what selection and arguments the delegate passed. Only query is meaningful; the other
     * operations return null or 0.
     */
    class FontsProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            cursor.addRow(projection!!.map { "$it:$selection:${args!![0]}" })
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun m2FontProviderQueryAndClose() {
        // Registers the provider under the authority the delegate's uri points at; without this
        // the delegate finds no target.
        Robolectric.buildContentProvider(FontsProvider::class.java).create("fonts.test")
        val uri = Uri.parse("content://fonts.test/font")
        val query = MeasurementDelegate(context, uri)
        val cursor = query.query(uri, arrayOf("file_id"), arrayOf("name=Roboto"))!!
        assertTrue(cursor.moveToFirst())
        // The echoed selection shows the delegate sends its own "query = ?" selection and passes
        // the caller's strings as its arguments.
        assertEquals("file_id:query = ?:name=Roboto", cursor.getString(0))
        cursor.close()
        query.close()

        // An authority with no registered provider leaves target null, and query then returns null
        // instead of throwing. close still has to be callable.
        val none = MeasurementDelegate(context, Uri.parse("content://missing.test/font"))
        assertNull(none.target)
        assertNull(none.query(uri, arrayOf("file_id"), arrayOf("x")))
        none.close()
    }

    @Test
    fun m3ContentInfoBuilding() {
        val clip = ClipData.newPlainText("label", "hello")
        // The ContentInfo is built from the clip and source given here. The setters add extras,
        // flags and a link uri, and every one of them must appear on the built info.
        val builder = MeasurementDelegate(clip, ContentInfo.SOURCE_INPUT_METHOD)
        val extras = Bundle()
        extras.putString("k", "v")
        builder.setExtras(extras)
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        builder.setStringFilter(Uri.parse("https://example.test/x"))
        val info = builder.buildContent().holder.info
        assertSame(clip, info.clip)
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, info.source)
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.flags)
        assertEquals("https://example.test/x", info.linkUri.toString())
        assertEquals("v", info.extras!!.getString("k"))
    }

    @Test
    fun m4TransportNames() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The shadowed manager reports these capabilities for its active network, so
        // networkTypeNames reads them through the system service.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
        assertEquals(listOf("wifi"), MeasurementDelegate(1, manager).networkTypeNames())

        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        // The transport types are added after the delegate's first read. The static
        // getTransportNames is therefore checked on the capabilities object itself.
        assertEquals(listOf("wifi", "vpn", "mobile"), MeasurementDelegate.getTransportNames(caps))
    }

    @Test
    fun transportNamesWithoutInternetOrKnownTransport() {
        // Null capabilities, or WiFi without the internet capability, both give "none". Internet
        // over a transport with no name, USB here, gives "other".
        assertEquals(listOf("none"), MeasurementDelegate.getTransportNames(null))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        assertEquals(listOf("none"), MeasurementDelegate.getTransportNames(caps))
        shadowOf(caps).removeTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_USB)
        assertEquals(listOf("other"), MeasurementDelegate.getTransportNames(caps))
    }

    private val events = EventLogger()
    /**
     * Session timeout of 30 * 60_000 = 1_800_000 ms, which decides whether a later boundary starts
     * a new session.
     */
    private val state = SessionState(30 * 60_000L)

    /**
     * Builds a session host on the main looper. The looper stands for the worker thread that
     * session work must run on.
     */
    private fun host(enabled: Boolean = true) =
        MeasurementDelegate(1, AppHost(AppCore(state, Logger(), events, enabled), Looper.getMainLooper()))

    @Test
    fun m5SessionStartAndBoundary() {
        state.referrer.set("ref")
        // Boundary at 1_700_000_000_123 ms gives session id 1_700_000_000, the milliseconds
        // divided by 1000 with the remainder dropped. The id is stored both in state and as the
        // "_sid" user property.
        host().handleSessionBoundary(1_700_000_000_123L, false)
        assertEquals(1_700_000_000L, state.sessionId.get())
        assertEquals(1_700_000_000L, events.userProperties["_sid"])
        assertEquals(listOf("_s", "_ssr"), events.events.map { it.getString("_n") })
        // The referrer set before the start travels on the second logged event under "_ffr".
        assertEquals("ref", events.events[1].getString("_ffr"))
        assertFalse(state.startPending.get())

        // Within the timeout a boundary only moves the last active time.
        host().handleSessionBoundary(1_700_000_060_000L, false)
        assertEquals(2, events.events.size)
        assertEquals(1_700_000_060_000L, state.lastActiveTime.get())
    }

    @Test
    fun disabledCoreKeepsAPendingStart() {
        // With the core disabled the start is only marked pending. The next boundary on an enabled
        // core completes it, and its id 1_700_000_001 comes from the 1_700_000_001_000 ms time.
        host(enabled = false).handleSessionBoundary(1_700_000_000_000L, false)
        assertTrue(state.startPending.get())
        assertTrue(events.events.isEmpty())
        host().handleSessionBoundary(1_700_000_001_000L, false)
        assertEquals(1_700_000_001L, state.sessionId.get())
    }

    @Test(expected = IllegalStateException::class)
    fun sessionWorkOffTheWorkerThreadIsRefused() {
        // With no looper the host refuses session work and throws IllegalStateException.
        MeasurementDelegate(1, AppHost(AppCore(state, Logger(), events, true), null))
            .startSession(1L)
    }

    @Test
    fun foregroundCheckStartsATimedOutSession() {
        // A fresh state has never been active, so the foreground check treats the session as timed
        // out and starts one. It logs only "_s" here, where no referrer was set.
        host().checkForegroundState()
        assertFalse(state.startPending.get())
        assertEquals(listOf("_s"), events.events.map { it.getString("_n") })
        assertTrue(ShadowLog.getLogsForTag("Measurement").any { it.msg == "Detected application was in foreground" })

        // Right after a session start nothing has timed out.
        host().checkForegroundState()
        assertEquals(1, events.events.size)
    }

    @Test
    fun eventLoggingByKind() {
        val params = Bundle()
        params.putString("p", "1")
        // Kind 26 with an empty origin logs an "_err" event carrying the caller's params. A
        // non-empty origin makes it throw instead.
        MeasurementDelegate(26, events).logEventInternal("", "ignored", params)
        assertEquals("_err", events.events[0].getString("_n"))
        assertEquals("1", events.events[0].getString("p"))
        assertEquals(
            "Unexpected call on client side",
            runCatching { MeasurementDelegate(26, events).logEventInternal("app", "x", params) }.exceptionOrNull()!!.message
        )

        val core = AppCore(state, Logger(), events, true)
        // The local logger posts to the handler, so nothing is logged until the main looper is
        // idled.
        val local = MeasurementDelegate(1, LocalEventLogger(core, Handler(Looper.getMainLooper())))
        local.logEventInternal("app", "purchase", params)
        assertEquals(1, events.events.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("purchase", events.events[1].getString("_n"))
        assertEquals("app", events.events[1].getString("_o"))

        // A null app id logs a warning and drops the event. A logger with no core drops silently,
        // so the count stays at 2.
        local.logEventInternal(null, "lost", params)
        assertTrue(ShadowLog.getLogsForTag("Measurement").any { it.msg == "AppId not known when logging event: lost" })
        MeasurementDelegate(1, LocalEventLogger(null, Handler(Looper.getMainLooper()))).logEventInternal(null, "x", null)
        assertEquals(2, events.events.size)

        // Events sent through the connector are logged with origin "clx" under the name "_ae".
        MeasurementDelegate(1, EventConnector(events)).logEvent(params)
        assertEquals("clx", events.events[2].getString("_o"))
        assertEquals("_ae", events.events[2].getString("_n"))
    }

    @Test
    fun takeSessionSnapshotsTheDistribution() {
        val owner = SessionOwner(StatsRecorder(mapOf("daily" to 3L)), SessionInfo("daily"))
        // The snapshot carries the recorder's count for the session's key: "daily" maps to 3. If
        // the recorder has no entry for the key, takeSession returns null.
        assertEquals(3L, MeasurementDelegate(1, owner).takeSession()!!.event.getLong("count"))
        assertNull(MeasurementDelegate(1, SessionOwner(StatsRecorder(emptyMap()), SessionInfo("daily"))).takeSession())
    }

    @Test
    fun m6FetchFields() = runBlocking {
        val codec = JsonCodec(JsonCodecBuilder(0))
        val body = """[{"id":"a","value":"x"},{"id":"b","value":{"nested":1}},{"id":"c","value":true}]"""
        // Entry "b" has an object value and is dropped, while the string and boolean values are
        // kept. Malformed JSON, or an object where an array is expected, gives FieldsFailed rather
        // than an exception.
        val loaded = MeasurementDelegate(1, FieldsSource(codec, body)).fetchFields() as FieldsLoaded
        assertEquals(listOf(FieldItem("a", "x"), FieldItem("c", true)), loaded.fields)
        assertTrue(MeasurementDelegate(1, FieldsSource(codec, """[{"id":5,"value":[}""")).fetchFields() is FieldsFailed)
        assertTrue(MeasurementDelegate(1, FieldsSource(codec, """{"id":"a"}""")).fetchFields() is FieldsFailed)
    }

    @Test
    fun m7SmallRoles() {
        // Each of these kinds hands back, or wraps, what it was built with. Kinds 5 and 3 need no
        // argument and return the default locale and DefaultValue.EMPTY.
        assertSame(context, (MeasurementDelegate(0, ContextHolder(context)).get() as ContextComponent).context)
        val service = Service()
        assertSame(service, (MeasurementDelegate(4, ServiceProvider(service)).get() as ServiceClient).service)
        assertEquals(Locale.getDefault(), MeasurementDelegate(5).get())
        val component = SessionComponent()
        assertSame(component, MeasurementDelegate(10, ValueHolder(component)).get())
        assertEquals(DefaultValue.EMPTY, MeasurementDelegate(3).get())

        val latch = CountDownLatch(1)
        // Completing, even with a null result, counts the latch down to zero.
        MeasurementDelegate(1, latch).onComplete(null)
        assertEquals(0L, latch.count)

        val bytes = ByteArrayOutputStream()
        val connection = MeasurementDelegate(1, ConnectionHandler(bytes))
        // forwardInt only buffers. The flush writes 258 as four big-endian bytes: 0, 0, 1, 2,
        // since 258 = 1 * 256 + 2.
        connection.forwardInt(258)
        assertEquals(0, bytes.size())
        connection.flush()
        assertEquals(listOf<Byte>(0, 0, 1, 2), bytes.toByteArray().toList())

        val request = UsageRequest()
        // The mapper's non-null result is wrapped in an Optional, and a null result becomes
        // Optional.empty().
        assertEquals(Optional.of("found"), MeasurementDelegate(1, Mapper { if (it === request) "found" else null }).findOptional(request))
        assertEquals(Optional.empty<Any>(), MeasurementDelegate(1, Mapper { null }).findOptional(request))

        // Only the exact one-character string maps to GRANTED. A longer string or null falls back
        // to UNINITIALIZED.
        assertEquals(ResultState.GRANTED, MeasurementDelegate.ofSingleChar("g").target)
        assertEquals(ResultState.UNINITIALIZED, MeasurementDelegate.ofSingleChar("gd").target)
        assertEquals(ResultState.UNINITIALIZED, MeasurementDelegate.ofSingleChar(null).target)
    }
}
