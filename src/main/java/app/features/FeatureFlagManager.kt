package app.features

/** Reads the features of the screens: whether the flagged feature is on. */
class FeatureFlagManager(@JvmField val enabled: Boolean = false)
