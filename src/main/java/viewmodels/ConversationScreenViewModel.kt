package viewmodels

/** The view model of a conversation screen. */
class ConversationScreenViewModel
