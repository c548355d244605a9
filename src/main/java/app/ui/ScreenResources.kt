package app.ui

import android.content.Context
import repository.ConversationRepository
import settings.MessagingSettings
import settings.UserColors

/** The resources of the conversation screens. */
fun createScreenResources(context: Context, settings: MessagingSettings, alternateColorTheme: UserColors, colorTheme: UserColors) =
    ConversationRepository(context, settings, colorTheme, alternateColorTheme)
