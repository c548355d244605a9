package store

import conversationkit.ConversationKitSettings
import kit.KitResult
import model.ConversationKitConfig

/** A user logged in; on success a UserAccess for the user takes over, and the push token is sent. */
data class UserAccessEffect(
    @JvmField val source: ConversationKitSettings,
    @JvmField val config: ConversationKitConfig,
    @JvmField val result: KitResult<*>,
    @JvmField val options: String,
    @JvmField val token: String?,
) : Effect()
