package flow

import app.conversation4.ConversationScreenState

/** A screen state kept while an operation runs. */
class FlowState(@JvmField val state: ConversationScreenState)
