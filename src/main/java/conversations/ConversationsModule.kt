package conversations

import kit.KitConfig
import uploads.UploadService
import users.UsersApi

/** The conversations module: APIs, store, config and uploads. */
class ConversationsModule(
    @JvmField val api: ConversationsApi,
    @JvmField val usersApi: UsersApi,
    @JvmField val store: ConversationsStore,
    @JvmField val config: KitConfig,
    @JvmField val uploads: UploadService,
)
