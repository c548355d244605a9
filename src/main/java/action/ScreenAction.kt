package action

/** An action of the conversation screen. */
abstract class ScreenAction
