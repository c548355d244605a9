package app.conversation4

/** Clears the stored composer text once a text message is sent. */
@JvmField
val SentTextTransform = ConstantLambdas.persistenceCleaner
