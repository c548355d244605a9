package app.model

/** The colours of the messaging screens: the action colour and the colour on it. */
data class MessagingTheme(@JvmField val actionColor: Int, @JvmField val onActionColor: Int)
