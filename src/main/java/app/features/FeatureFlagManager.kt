package app.features

/** Reads the features of the screens. */
class FeatureFlagManager
