package app.forms

import app.model.FormField
import items.MessageItem

/** What a form cell of the message log asks of its screen. */
interface FormCallbacks {

    /** The values kept for the form, by field index. */
    fun values(formId: String): Map<Int, String>

    fun onValueChanged(formId: String, index: Int, value: String)

    /** Sends the form's answers. */
    fun onSubmit(form: MessageItem, fields: List<FormField>)
}
