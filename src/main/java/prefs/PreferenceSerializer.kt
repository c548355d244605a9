package prefs

import serialization.Serializer

/** Serializes the values that a preference store keeps. */
class PreferenceSerializer(@JvmField val format: Serializer)
