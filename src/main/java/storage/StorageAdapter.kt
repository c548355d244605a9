package storage

import prefs.PreferenceStore

/** A preference store used for one purpose: kind 0 is shared by all users, kind 1 is one user's. */
class StorageAdapter(@JvmField val store: PreferenceStore, @JvmField val kind: Int) {

    fun get(key: String) = store.get(key, String::class.java) as String?

    fun put(key: String, value: String?) = store.put(key, String::class.java, value)
}
