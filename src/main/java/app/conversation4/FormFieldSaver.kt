package app.conversation4

import app.form.FormFieldValue
import zendesk.messaging.android.internal.conversationscreen.cache.StoredForm

suspend fun ConversationViewModel.saveFormField(conversationId: String, formId: String, formField: FormFieldValue) {
    val persisted = persistenceStore.load(conversationId)
    // The stored forms map is updated in place before the persistence copy is saved
    val forms = persisted.forms

    // A form without a stored entry starts as a new StoredForm with that id.
    val storedForm =
        forms[formId]
            ?: StoredForm(formId)
    // A value already at this index is overwritten.
    storedForm.fieldValues[formField.index] = formField.value

    forms[formId] = storedForm
    persistenceStore.save(
        persisted.copy(
            forms = forms,
        ),
    )
}
