package typingindicator

/** A typing indicator's state: the colour of its dots, the default grey when null. */
data class TypingIndicatorState(@JvmField val color: Int? = null)
