// Stands in for the conversations backend, which cannot be had here: a small HTTP server on
// loopback that keeps apps, users, conversations and messages in memory and answers the requests
// that the SDK's own clients send. It keeps uploaded files and serves them, pages messages, and
// serves each user's events (messages and activities in their conversations) on its realtime
// path to the user's session token. Its address is the base URL given in the SDK's settings.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors

class ConversationsBackend : AutoCloseable {

    private class UserRecord(val id: String, val appId: String, var token: String, var locale: String?, var pushToken: String? = null)

    private class ConversationRecord(val id: String, val appId: String, val participants: MutableSet<String> = HashSet(),
                                     val messages: MutableList<MutableMap<String, Any?>> = ArrayList())

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private var server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val apps = HashSet<String>()
    private val users = HashMap<String, UserRecord>()
    private val conversations = LinkedHashMap<String, ConversationRecord>()

    /** What happened in the conversations, in order: messages added and activities, each with its number (seq). */
    private val events = ArrayList<Map<String, Any?>>()

    /** The uploaded files by their path under files/: media type and bytes. */
    private val files = HashMap<String, Pair<String, ByteArray>>()

    /** Every request answered, as "METHOD path". */
    val calls: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** What the clients sent to postback, events, activity, feedback and files, by the last path segment. */
    val received: MutableList<Pair<String, Any?>> = java.util.concurrent.CopyOnWriteArrayList()

    private val port = server.address.port

    val baseUrl: String = "http://127.0.0.1:$port/"

    init {
        serve()
    }

    private fun serve() {
        server.createContext("/") { exchange -> synchronized(this) { answer(exchange) } }
        // Held realtime reads wait apart from the other requests.
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
    }

    /** Stops answering, as a backend that is down, until [start]; what it keeps and its address stay. */
    fun stop() = server.stop(0)

    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        serve()
    }

    @Synchronized
    fun addApp(appId: String) {
        apps.add(appId)
    }

    /** A conversation of the app with its messages, made with [message]; it keeps them in time order. */
    @Synchronized
    fun addConversation(appId: String, id: String, vararg messages: MutableMap<String, Any?>) {
        conversations[id] = ConversationRecord(id, appId, messages = messages.sortedBy { it["received"] as Long }.toMutableList())
    }

    /** Makes the user a participant of the conversation, as an agent who adds them would. */
    @Synchronized
    fun addParticipant(conversationId: String, userId: String) = conversations.getValue(conversationId).participants.add(userId)

    /** Keeps a file, as an upload would, and gives the URL that serves it. */
    @Synchronized
    fun addFile(name: String, mimeType: String, data: ByteArray): String {
        val path = "${UUID.randomUUID()}/$name"
        files[path] = mimeType to data
        return baseUrl + "files/" + path
    }

    /** Adds a message (made with [message]) to the conversation, as its author would; its participants' realtime reads get it. */
    @Synchronized
    fun postMessage(conversationId: String, message: MutableMap<String, Any?>) {
        conversations.getValue(conversationId).messages.add(message)
        event(conversationId, "message", message)
    }

    /** An activity of an author in the conversation, such as TYPING_START, for its participants' realtime reads. */
    @Synchronized
    fun postActivity(conversationId: String, type: String, name: String) = event(conversationId, "activity", mapOf("type" to type, "name" to name))

    private fun event(conversationId: String, type: String, data: Any?) {
        events.add(mapOf("seq" to events.size + 1, "conversationId" to conversationId, "type" to type, type to data))
        (this as Object).notifyAll()
    }

    /** The messages that the conversation holds now. */
    @Synchronized
    fun messages(conversationId: String): List<Map<String, Any?>> = conversations[conversationId]?.messages?.toList().orEmpty()

    fun message(id: String, authorId: String, text: String, receivedMillis: Long, authorType: String = "business") =
        mutableMapOf<String, Any?>("id" to id, "author" to mapOf("userId" to authorId, "type" to authorType), "status" to "SENT",
            "received" to receivedMillis, "type" to "text", "text" to text)

    override fun close() = server.stop(0)

    private class Failure(val code: Int, message: String) : Exception(message)

    private fun answer(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trim('/')
        calls.add("$method $path")
        val file = files[path.removePrefix("files/")]
        if (method == "GET" && path.startsWith("files/") && file != null) {
            exchange.responseHeaders.add("Content-Type", file.first)
            exchange.sendResponseHeaders(200, file.second.size.toLong())
            exchange.responseBody.use { it.write(file.second) }
            return
        }
        val (code, body) = try {
            val text = exchange.requestBody.readBytes().decodeToString()
            200 to route(method, path.split('/'), exchange.requestURI.query, if (text.isEmpty()) null else json.fromJson(text),
                exchange.requestHeaders.getFirst("Authorization"))
        } catch (e: Failure) {
            e.code to mapOf("error" to e.message)
        }
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun route(method: String, p: List<String>, query: String?, body: Any?, auth: String?): Any? {
        val params = query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        if (p.size == 2 && p[0] == "realtime") {
            // A user's events after the one given, held for a second while there are none when asked to wait.
            val user = users.values.firstOrNull { "Bearer ${it.token}" == auth && it.appId == p[1] } ?: throw Failure(401, "Not authorized")
            val after = params["after"]?.toIntOrNull() ?: 0
            fun mine() = events.drop(after).filter { user.id in conversations.getValue(it["conversationId"] as String).participants }
            if (mine().isEmpty() && params["wait"] != null) (this as Object).wait(1000)
            return mapOf("events" to mine(), "last" to events.size)
        }
        if (p.size < 3 || p[0] != "v2" || p[1] != "apps" || p[2] !in apps) throw Failure(404, "No such app")
        val appId = p[2]
        val rest = p.drop(3)
        val fields = body as Map<String, Any?>?
        val limit = params["limit"]?.toIntOrNull()
        fun user(): UserRecord {
            val user = users.values.firstOrNull { "Bearer ${it.token}" == auth } ?: throw Failure(401, "Not authorized")
            if (rest.size > 1 && rest[0] == "appusers" && rest[1] != user.id) throw Failure(403, "Another user")
            return user
        }
        fun conversation(id: String): ConversationRecord {
            val conversation = conversations[id]?.takeIf { it.appId == appId } ?: throw Failure(404, "No such conversation")
            if (user().id !in conversation.participants) throw Failure(403, "Not a participant")
            return conversation
        }
        return when {
            method == "GET" && rest == listOf("config") -> mapOf("app" to mapOf("id" to appId), "integration" to mapOf("type" to "android"))
            method == "POST" && rest == listOf("appusers") -> {
                val created = UserRecord("u" + (users.size + 1), appId, UUID.randomUUID().toString(), fields?.get("locale") as String?)
                users[created.id] = created
                userJson(created)
            }
            method == "POST" && rest == listOf("conversations") -> {
                val created = ConversationRecord(((conversations.keys.mapNotNull { it.toIntOrNull() }.maxOrNull() ?: 0) + 1).toString(), appId)
                created.participants.add(user().id)
                conversations[created.id] = created
                conversationJson(created, user().id)
            }
            method == "POST" && rest == listOf("feedback") -> user().let { received.add("feedback" to fields); emptyMap<String, Any>() }
            rest.firstOrNull() == "appusers" && rest.size >= 2 -> {
                val user = user()
                when (rest.getOrNull(2)) {
                    null -> {
                        if (method == "PUT") user.locale = fields?.get("locale") as String?
                        userJson(user)
                    }
                    "conversations" -> conversations.values.filter { user.id in it.participants }.map { conversationJson(it, user.id) }
                    "pushtoken" -> { user.pushToken = fields?.get("token") as String?; mapOf("token" to user.pushToken) }
                    // The session ends: its token is refused from now on.
                    "logout" -> { user.token = UUID.randomUUID().toString(); emptyMap<String, Any>() }
                    "events" -> { received.add("events" to fields); emptyMap<String, Any>() }
                    else -> throw Failure(404, "No such resource")
                }
            }
            rest.firstOrNull() == "conversations" && rest.size >= 2 -> {
                if (rest.getOrNull(2) == "join") {
                    val conversation = conversations[rest[1]]?.takeIf { it.appId == appId } ?: throw Failure(404, "No such conversation")
                    conversation.participants.add(user().id)
                    return conversationJson(conversation, user().id, limit)
                }
                val conversation = conversation(rest[1])
                when (rest.getOrNull(2)) {
                    null -> conversationJson(conversation, user().id, limit)
                    "messages" -> if (method == "POST") {
                        val message = (fields.orEmpty() + mapOf("id" to "m" + UUID.randomUUID(), "status" to "SENT",
                            "received" to System.currentTimeMillis(), "author" to mapOf("userId" to user().id, "type" to "user"))).toMutableMap()
                        conversation.messages.add(message)
                        event(conversation.id, "message", message)
                        message
                    } else {
                        // A page: the newest messages before the given time (all when none is given), with whether older ones remain.
                        val before = params["before"]?.toLongOrNull() ?: Long.MAX_VALUE
                        page(conversation.messages.filter { (it["received"] as Number).toLong() < before }, limit)
                    }
                    "files" -> {
                        received.add("files" to fields)
                        // The file is kept and served at the URL given back.
                        mapOf("mediaUrl" to addFile(fields?.get("name") as String, fields["mimeType"] as String, Base64.getDecoder().decode(fields["data"] as String)))
                    }
                    "read", "activity", "metadata", "postback" -> {
                        received.add(rest[2] to fields)
                        fields ?: emptyMap<String, Any>()
                    }
                    else -> throw Failure(404, "No such resource")
                }
            }
            else -> throw Failure(404, "No such resource")
        }
    }

    private fun userJson(user: UserRecord) = mapOf(
        "id" to user.id, "locale" to user.locale, "sessionToken" to user.token,
        "conversations" to conversations.values.filter { user.id in it.participants }.map { conversationJson(it, user.id) },
        "realtime" to mapOf("enabled" to true, "serverUrl" to baseUrl + "realtime/" + user.appId),
    )

    /** A conversation as the user sees it: the user's first conversation is the default one. */
    private fun conversationJson(conversation: ConversationRecord, userId: String, limit: Int? = null) = mapOf("id" to conversation.id,
        "isDefault" to (conversations.values.first { userId in it.participants } == conversation), "participant" to userId) + page(conversation.messages, limit)

    /** The last [limit] of the messages (all without a limit), and whether earlier ones are left out. */
    private fun page(messages: List<Map<String, Any?>>, limit: Int?) =
        mapOf("messages" to messages.takeLast(limit ?: messages.size), "hasPrevious" to (messages.size > (limit ?: messages.size)))
}
