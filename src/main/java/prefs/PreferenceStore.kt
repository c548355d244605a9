/*
 * Keeps each value as text serialized for its class and deserializes it back on get; a null put
 * removes the key, so it then reads back as null.
 */
package prefs

import android.content.SharedPreferences

/** Shared preferences whose values are kept as serialized text. */
class PreferenceStore(@JvmField val preferences: SharedPreferences, @JvmField val serializer: PreferenceSerializer) {

    fun put(key: String, type: Class<*>, value: Any?) {
        preferences.edit().putString(key, value?.let { serializer.format.serialize(type, it) }).apply()
    }

    fun get(key: String, type: Class<*>): Any? =
        preferences.getString(key, null)?.let { serializer.format.deserialize(type, it) }
}
