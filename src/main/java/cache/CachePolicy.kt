package cache

/** How cached state is kept. */
enum class CachePolicy {
    DEFAULT,
}
