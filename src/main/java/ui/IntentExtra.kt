package ui

import android.content.Intent
import reflect.PropertyDescriptor

/** A string extra of intents, by its key. */
class IntentExtra(private val key: String) {

    fun getValue(intent: Intent, property: PropertyDescriptor): String? = intent.getStringExtra(key)

    fun setValue(intent: Intent, property: PropertyDescriptor, value: String?) {
        intent.putExtra(key, value)
    }
}
