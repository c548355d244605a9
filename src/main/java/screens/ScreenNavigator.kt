package screens

/** Navigates between screens. */
class ScreenNavigator
