package store

import conversationkit.ConversationKitSettings
import kit.KitSuccess
import zendesk.conversationkit.android.model.User

/** The stored state was restored: the app config, and the stored user if there is one. */
data class RestoreEffect(
    @JvmField val source: ConversationKitSettings,
    @JvmField val success: KitSuccess<*>,
    @JvmField val user: User?,
    @JvmField val options: String,
) : Effect()
