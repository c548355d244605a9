package store

import conversationkit.ConversationKitSettings
import kit.KitResult
import model.ConversationKitConfig

/** Guest access was checked; on success a new BasicAccess takes over. */
data class AccessResultEffect(
    @JvmField val source: ConversationKitSettings,
    @JvmField val config: ConversationKitConfig,
    @JvmField val result: KitResult<*>,
) : Effect()
