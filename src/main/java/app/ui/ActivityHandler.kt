package app.ui

/** The screens' name for the activity a message log works in. */
typealias ActivityHandler = widget.ActivityReference
