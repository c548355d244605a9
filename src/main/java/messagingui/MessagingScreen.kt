package messagingui

import app.conversation3.ConversationApi
import compat.CompatActivity
import items.MessageLogState
import repository.ConversationRepository
import settings.MessagingSettings
import tracking.NavigationHandler
import tracking.VisibleScreenTracker

/** The messaging screen: its settings, message log, conversation API, activity and helpers. */
class MessagingScreen(
    @JvmField val settings: MessagingSettings,
    @JvmField val messageLogState: MessageLogState,
    @JvmField val conversationApi: ConversationApi,
    @JvmField val activity: CompatActivity,
    @JvmField val navigationHandler: NavigationHandler,
    @JvmField val repository: ConversationRepository,
    @JvmField val screenTracker: VisibleScreenTracker,
)
