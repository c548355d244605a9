package util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;

/** Conversions of times and values. */
public final class Conversions {

    private Conversions() {
    }

    /** Milliseconds since the epoch of a local time in the system time zone. */
    public static long toEpochMillis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static <T> List<T> listOf(T item) {
        return Collections.singletonList(item);
    }
}
