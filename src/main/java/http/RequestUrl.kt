package http

import okhttp3.HttpUrl

/** An http or https URL, parsed by OkHttp. */
class RequestUrl(@JvmField val url: HttpUrl) {

    val pathSegments: List<String>
        get() = url.pathSegments

    override fun equals(other: Any?) = other is RequestUrl && other.url == url

    override fun hashCode() = url.hashCode()

    override fun toString() = url.toString()
}
