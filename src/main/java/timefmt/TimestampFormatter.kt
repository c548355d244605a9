package timefmt

import android.content.Context
import http.HttpClient
import java.time.format.DateTimeFormatter

/**
 * Formats the message log's times (day and time, time only); or, built on an HttpClient, the
 * realtime socket's transport factory.
 */
class TimestampFormatter {

    @JvmField
    var dayAndTimeFormat: Any? = null

    @JvmField
    var timeOnlyFormat: Any? = null

    @JvmField
    var httpClient: HttpClient? = null

    constructor(dayAndTimeFormat: DateTimeFormatter, timeOnlyFormat: DateTimeFormatter) {
        this.dayAndTimeFormat = dayAndTimeFormat
        this.timeOnlyFormat = timeOnlyFormat
    }

    constructor(httpClient: HttpClient) {
        this.httpClient = httpClient
    }

    /** The formats of the context's locale. */
    constructor(context: Context) : this(
        DateTimeFormatter.ofPattern("d MMM HH:mm", context.resources.configuration.locales[0]),
        DateTimeFormatter.ofPattern("HH:mm", context.resources.configuration.locales[0]),
    )
}
