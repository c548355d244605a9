package storage

import prefs.PreferenceStore

/** A preference store used for one purpose: kind 0 is shared by all users, kind 1 is one user's. */
class StorageAdapter(@JvmField val store: PreferenceStore, @JvmField val kind: Int)
