package store

import conversationkit.ConversationKitSettings
import kit.KitResult
import model.ConversationKitConfig

/** Guest access was set up; on its result a new BasicAccess takes over. */
data class AccessEffect(
    @JvmField val source: ConversationKitSettings,
    @JvmField val config: ConversationKitConfig,
    @JvmField val result: KitResult<*>,
) : Effect()
