package ui

import android.content.Intent
import kotlin.reflect.KProperty

/** A string extra of intents, by its key. */
class IntentExtra(private val key: String) {

    fun getValue(intent: Intent, property: KProperty<*>): String? = intent.getStringExtra(key)

    fun setValue(intent: Intent, property: KProperty<*>, value: String?) {
        intent.putExtra(key, value)
    }
}
