/*
 * Scans every header named Cache-Control in any letter case, splits each value on commas into
 * trimmed lowercase directives, and folds them all into one CacheDirectives; other headers and
 * directives are skipped.
 */
package caching

import http.CacheDirectives
import http.HeaderList

/** Reads the Cache-Control directives of headers. */
object CacheParser {

    @JvmStatic
    fun parse(headers: HeaderList): CacheDirectives {
        var noCache = false
        var noStore = false
        // -1 stands for no usable max-age.
        var maxAge = -1
        for (couple in headers) {
            if (!"Cache-Control".equals(couple.first as String, ignoreCase = true)) continue
            for (directive in (couple.second as String).split(',').map { it.trim().lowercase() }) {
                when {
                    directive == "no-cache" -> noCache = true
                    directive == "no-store" -> noStore = true
                    // The last max-age seen wins, and a bad one such as max-age=abc resets it to
                    // -1.
                    directive.startsWith("max-age=") -> maxAge = directive.substring(8).toIntOrNull() ?: -1
                }
            }
        }
        return CacheDirectives(noCache, noStore, maxAge)
    }
}
