package httpclient

import http.RequestUrl
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Parses a URL, alone or against a base; build() fails before a successful parse. */
class UrlBuilder {

    private var url: HttpUrl? = null

    /** Throws IllegalArgumentException when the input is not an http or https URL. */
    fun parse(base: RequestUrl?, input: String?) {
        val text = requireNotNull(input) { "url == null" }
        url = if (base == null) text.toHttpUrl() else requireNotNull(base.url.resolve(text)) { "Invalid URL: $text" }
    }

    fun build() = RequestUrl(checkNotNull(url) { "No URL parsed" })
}
