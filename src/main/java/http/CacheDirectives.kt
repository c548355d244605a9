package http

/** The directives of a Cache-Control header; DEFAULT has none and prints as empty. */
class CacheDirectives(
    @JvmField val noCache: Boolean,
    @JvmField val noStore: Boolean,
    @JvmField val maxAgeSeconds: Int,
) {

    override fun toString(): String {
        val directives = ArrayList<String>()
        if (noCache) directives.add("no-cache")
        if (noStore) directives.add("no-store")
        if (maxAgeSeconds != -1) directives.add("max-age=$maxAgeSeconds")
        return directives.joinToString(", ")
    }

    companion object {
        @JvmField
        val DEFAULT = CacheDirectives(false, false, -1)
    }
}
