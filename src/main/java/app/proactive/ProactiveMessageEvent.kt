package app.proactive

/** Something that happened to a proactive message. */
abstract class ProactiveMessageEvent
