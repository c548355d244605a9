package settings

/** The colours a host app gives the conversation screen, for the light or the dark theme. */
data class UserColors(@JvmField val primary: Int = 0xFF1F73B7.toInt())
