package app.form

/** Something that happened to a form's field, such as a change of focus. */
enum class FormEvent {
    FOCUSED,
    CHANGED,
}
