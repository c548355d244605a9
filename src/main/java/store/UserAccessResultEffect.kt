package store

import conversationkit.ConversationKitSettings
import kit.KitResult
import model.ConversationKitConfig

/** A user was created; on success a UserAccess for the user takes over. */
data class UserAccessResultEffect(
    @JvmField val source: ConversationKitSettings,
    @JvmField val config: ConversationKitConfig,
    @JvmField val result: KitResult<*>,
    @JvmField val options: String,
) : Effect()
