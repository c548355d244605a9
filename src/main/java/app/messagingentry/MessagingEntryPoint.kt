package app.messagingentry

import app.messagingapi.MessagingCompanion

/** The SDK's entry point. */
object MessagingEntryPoint {

    @JvmField
    val COMPANION = MessagingCompanion()
}
