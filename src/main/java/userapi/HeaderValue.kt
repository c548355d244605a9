package userapi

/** A header's value, or the provider of it; kind 1 is the app id, kind 2 the client id. */
class HeaderValue(@JvmField val value: String?, @JvmField val provider: Any?, @JvmField val kind: Int)
