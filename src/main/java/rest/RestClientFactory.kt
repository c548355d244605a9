package rest

import app.conversation.ConversationHub
import auth.TokenProvider
import conversationkit.FileRestClient
import items.MessageLogState
import json.JsonCodec
import json.JsonCodecBuilder
import restapi.ServiceClient
import userapi.UserHttpClient

/**
 * Creates the REST clients of the conversations backend, each with its base URL and headers, and
 * keeps the file client; as a provider, get() gives a new message log state.
 */
class RestClientFactory(@JvmField val fileClient: FileRestClient?) {

    constructor() : this(null)

    fun createClient(appId: String, baseUrl: String) =
        ServiceClient(appId, client(baseUrl), JsonCodec(JsonCodecBuilder(0)), TokenProvider())

    /** Where the users' realtime events go: the store, once the SDK's start made it. */
    @JvmField
    var events: (List<Any>) -> Unit = {}

    fun createUserHttpClient(baseUrl: String, headers: Map<String, Any?>) = UserHttpClient(client(baseUrl), headers) { events(it) }

    fun get() = MessageLogState()

    private fun client(baseUrl: String) = ConversationHub(3).apply { baseUrl(baseUrl) }.buildClient()
}
