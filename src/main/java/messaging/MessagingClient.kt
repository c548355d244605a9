package messaging

import android.content.Context
import appearance.Appearance
import media.MediaStore
import persistence.LocalStorage

/** The messaging client of the screens. */
class MessagingClient(
    @JvmField val context: Context,
    @JvmField val settings: MessagingSettings,
    @JvmField val appearance: Appearance,
    @JvmField val media: MediaStore,
    @JvmField val storage: LocalStorage,
)
