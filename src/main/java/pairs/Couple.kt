package pairs

/** Two values. */
data class Couple(@JvmField val first: Any?, @JvmField val second: Any?)
