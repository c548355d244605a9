package app.model

/** A field of a form, by its name; each kind of field is a subclass. */
abstract class FormField(val name: String)
