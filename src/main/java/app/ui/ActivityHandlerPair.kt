package app.ui

/** The screens' name for what builds the message log's cells, made for an activity. */
typealias ActivityHandlerPair = rendering.CellRenderingBuilder
