package app.conversation4

/** The routines' name for keeping the composer's text. */
typealias SaveComposerText = PersistComposerText
