/*
 * Lays out a form message vertically: each field gets a name label, then a spinner for select
 * fields or a text input otherwise, and a submit button comes last. Starting values come from
 * callbacks.values for the message id and are copied into a local map. Each edit updates that map
 * and is reported through onValueChanged, and a submit rebuilds the fields from the map for
 * onSubmit.
 */
package app.forms

import android.content.Context
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.messaging.R
import items.MessageItem
import zendesk.conversationkit.android.model.`Field$Email`
import zendesk.conversationkit.android.model.`Field$Select`
import zendesk.conversationkit.android.model.`Field$Text`

/** A form message cell built in code: one input per field under its name, and a button that sends the answers. */
class FormCellView(context: Context, item: MessageItem, callbacks: FormCallbacks) : LinearLayout(context) {

    @JvmField val inputs = ArrayList<TextView>()
    @JvmField val submit = Button(context).apply { setText(R.string.form_submit) }

    init {
        orientation = VERTICAL
        val form = item.message.content as FormContent
        // This is a copy, so edits here never write into the map the callbacks returned. Its keys
        // are field indexes.
        val values = HashMap(callbacks.values(item.id))
        form.fields.forEachIndexed { index, field ->
            addView(TextView(context).apply { text = field.name })
            if (field is `Field$Select`) {
                val labels = field.options.map { it.label ?: it.value }
                addView(Spinner(context).apply {
                    adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, labels)
                    // With no kept value or no matching option, indexOfFirst gives -1, so the
                    // first option is selected.
                    setSelection(field.options.indexOfFirst { it.value == values[index] }.coerceAtLeast(0))
                    onItemSelectedListener = SelectedOption { values[index] = field.options[it].value; callbacks.onValueChanged(item.id, index, field.options[it].value) }
                })
            } else {
                val input = EditText(context).apply {
                    setText(values[index])
                    if (field is `Field$Email`) inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    doAfterTextChanged { values[index] = it.toString(); callbacks.onValueChanged(item.id, index, it.toString()) }
                }
                // Only text inputs are collected here, so with select fields present their
                // positions differ from field indexes.
                inputs += input
                addView(input)
            }
        }
        submit.setOnClickListener {
            callbacks.onSubmit(item, form.fields.mapIndexed { index, field ->
                val value = values[index].orEmpty()
                // Each field is rebuilt with its kept answer, or an empty string if none. A select
                // keeps the options matching that value, or the first option when none match.
                when (field) {
                    is `Field$Email` -> `Field$Email`(field.name, value)
                    is `Field$Select` -> `Field$Select`(field.name, field.options.filter { it.value == value }.ifEmpty { field.options.take(1) })
                    else -> `Field$Text`(field.name, value)
                }
            })
        }
        addView(submit)
    }

    private class SelectedOption(private val chosen: (Int) -> Unit) : android.widget.AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) = chosen(position)
        override fun onNothingSelected(parent: android.widget.AdapterView<*>?) = Unit
    }
}
