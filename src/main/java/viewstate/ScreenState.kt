package viewstate

/** The state of a screen. */
class ScreenState
