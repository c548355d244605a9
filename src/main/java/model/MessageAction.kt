package model

/** An action attached to a message, such as a quick reply or a link. */
abstract class MessageAction
