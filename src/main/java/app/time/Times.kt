package app.time

import java.time.LocalDateTime
import util.Conversions

/** Milliseconds since the epoch of a local time in the system time zone. */
fun toEpochMillis(time: LocalDateTime) = Conversions.toEpochMillis(time)
