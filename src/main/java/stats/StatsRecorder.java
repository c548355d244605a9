package stats;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Counts per distribution, turned into a stats event on demand. */
public final class StatsRecorder {

    private final Map<String, Long> counts = new HashMap<>();

    public StatsRecorder(Map<String, Long> counts) {
        this.counts.putAll(counts);
    }

    /** Null when the distribution has no count; else an event with its name and count. */
    public Bundle toStatsEvent(String distribution) {
        Long count = counts.get(distribution);
        if (count == null) {
            return null;
        }
        Bundle event = new Bundle();
        event.putString("distribution", distribution);
        event.putLong("count", count);
        return event;
    }
}
