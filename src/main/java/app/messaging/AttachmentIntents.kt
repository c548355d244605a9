package app.messaging

import android.content.Context

/** The intents that pick attachments, resolved in the screen's context. */
class AttachmentIntents(@JvmField val context: Context)
