package store

/** Sends the device locale, as a language tag. */
data class LocaleAction(@JvmField val languageTag: String) : Action()
