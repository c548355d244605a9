package kitmodel

/** The hub's name for the conversation kit's configuration. */
typealias AppConfig = model.ConversationKitConfig
