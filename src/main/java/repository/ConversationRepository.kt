package repository

import android.content.Context
import settings.MessagingSettings
import settings.UserColors

/** The resources of the conversation screens: their context, settings and colours. */
class ConversationRepository(
    @JvmField val context: Context? = null,
    @JvmField val settings: MessagingSettings? = null,
    @JvmField val colors: UserColors? = null,
    @JvmField val alternateColors: UserColors? = null,
)
