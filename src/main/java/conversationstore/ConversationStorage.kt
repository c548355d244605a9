package conversationstore

import prefs.PreferenceStore

/** Keeps the conversations of one app. */
class ConversationStorage(@JvmField val store: PreferenceStore)
