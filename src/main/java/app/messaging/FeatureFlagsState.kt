package app.messaging

/** Which features of the screens are on. */
class FeatureFlagsState
