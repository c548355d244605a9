package requests

import conversationkit.ConversationKitSettings
import http.HeaderList
import http.RequestBody
import http.RequestUrl
import model.ConversationKitConfig
import store.ActionProcessor
import store.BasicAccess
import store.UserAccess
import zendesk.conversationkit.android.model.User

/**
 * A built request (url, method, headers, body, tags); or the factory of the store's access
 * levels, each access working through the processor of its kind.
 */
class RequestModel {

    @JvmField
    var url: RequestUrl? = null

    @JvmField
    var method: String? = null

    @JvmField
    var headers: HeaderList? = null

    @JvmField
    var body: RequestBody? = null

    @JvmField
    var tags: Map<Class<*>, Any> = emptyMap()

    private var guestProcessor: ActionProcessor? = null

    private var userProcessor: ActionProcessor? = null

    constructor(url: RequestUrl, method: String, headers: HeaderList, body: RequestBody?, tags: Map<Class<*>, Any>) {
        this.url = url
        this.method = method
        this.headers = headers
        this.body = body
        this.tags = tags
    }

    constructor(guestProcessor: ActionProcessor, userProcessor: ActionProcessor) {
        this.guestProcessor = guestProcessor
        this.userProcessor = userProcessor
    }

    fun createBasicAccess(source: ConversationKitSettings, config: ConversationKitConfig) = BasicAccess(guestProcessor!!)

    fun createUserAccess(source: ConversationKitSettings, config: ConversationKitConfig, user: User, options: String) =
        UserAccess(userProcessor!!)
}
