package tracking

/** Handles navigation out of the messaging screens. */
class NavigationHandler
