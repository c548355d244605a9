/*
 * Stores each conversation's composer draft and its form field values as one JSON string in
 * private shared preferences, keyed by conversation id, and rebuilds them on load. update runs
 * load, the transform and save under the instance's lock, so no other call on this instance can
 * interleave with that read-modify-write.
 */
package storage

import android.content.Context
import org.json.JSONObject
import zendesk.messaging.android.internal.conversationscreen.cache.MessagingUIPersistence
import zendesk.messaging.android.internal.conversationscreen.cache.StoredForm

/** Keeps what the conversation screen remembers of each conversation, in shared preferences as JSON. */
class MessagingStorage(context: Context) {

    private val preferences = context.getSharedPreferences("messaging_ui_persistence", Context.MODE_PRIVATE)

    @Synchronized
    fun load(conversationId: String): MessagingUIPersistence {
        // With no entry stored, the persistence is built from the conversation id alone.
        val json = preferences.getString(conversationId, null)?.let(::JSONObject) ?: return MessagingUIPersistence(conversationId)
        val forms = LinkedHashMap<String, StoredForm>()
        val stored = json.getJSONObject("forms")
        for (formId in stored.keys()) {
            val values = stored.getJSONObject(formId)
            // JSON keys are strings, so field indexes come back through toInt: {"3":"x"} becomes 3
            // to "x", and a non-numeric key throws NumberFormatException.
            forms[formId] = StoredForm(formId, values.keys().asSequence().associate { it.toInt() to values.getString(it) }.toMutableMap())
        }
        return MessagingUIPersistence(conversationId, json.getString("composerText"), forms)
    }

    @Synchronized
    fun save(persistence: MessagingUIPersistence) {
        val forms = JSONObject()
        // Field indexes are written as strings, which is the inverse of the toInt in load.
        persistence.forms.forEach { (formId, form) -> forms.put(formId, JSONObject(form.fieldValues.mapKeys { it.key.toString() })) }
        // The whole entry is replaced, so a form dropped from the persistence is also dropped from
        // storage. apply writes to disk asynchronously.
        preferences.edit().putString(persistence.conversationId, JSONObject().put("composerText", persistence.composerText).put("forms", forms).toString()).apply()
    }

    /** Saves what the transform makes of the conversation's stored state. */
    @Synchronized
    fun update(conversationId: String, transform: Function1<*, *>) {
        @Suppress("UNCHECKED_CAST")
        save((transform as (MessagingUIPersistence) -> MessagingUIPersistence)(load(conversationId)))
    }
}
