package app.conversation4

import app.forms.FieldValue
import app.forms.FormState
import kotlinx.coroutines.CoroutineScope
import zendesk.messaging.android.internal.conversationscreen.cache.MessagingUIPersistence
import zendesk.messaging.android.internal.conversationscreen.cache.StoredForm

/**
 * Restores saved form data from a [MessagingUIPersistence] object into the in-memory [forms] map.
 *
 * Each [StoredForm] holds a form id ([StoredForm.formId]) and its field values keyed by index
 * ([StoredForm.fieldValues]). These are converted into [FormState] objects, stored under their form id.
 */
internal class RestoreFormsRoutine(
    private val viewModel: ConversationViewModel,
    private val conversationId: String,
    private val forms: LinkedHashMap<String, FormState>,
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The command to execute.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // 1. Retrieve the persisted UI data for the conversation
        val uiPersistence: MessagingUIPersistence = viewModel.persistenceStore.load(conversationId)

        // 2. Iterate each stored form
        uiPersistence.forms.forEach { (_, storedForm: StoredForm) ->

            // 3. Build the map of field values keyed by index
            val valuesMap = LinkedHashMap<Int, FieldValue>()
            // Each stored key is used twice, as the map key and as the FieldValue index. Entry 2
            // -> "x" gives valuesMap[2] = FieldValue(2, "x").
            storedForm.fieldValues.forEach { (index: Int, value: String) ->
                valuesMap[index] = FieldValue(index, value)
            }
            // 4. Create the form model object
            val formId = storedForm.formId
            // Stored fields keep their order because LinkedHashMap preserves insertion order.
            val formData = FormState(
                formId,
                valuesMap
            )
            // 5. Store the reconstructed form inside the in-memory cache
            forms[formId] = formData
        }
    }
}
