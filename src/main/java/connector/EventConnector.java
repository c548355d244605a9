/*
 * Stamps each event with the current wall-clock milliseconds and passes it to the logger in the
 * logger's order: time, params, origin, name.
 */
package connector;

import android.os.Bundle;

import measurement.EventLogger;

/** Connects other components' events to the event logger. */
public class EventConnector {

    private final EventLogger logger;

    public EventConnector(EventLogger logger) {
        this.logger = logger;
    }

    public void logEvent(String origin, String name, Bundle params) {
        logger.logEvent(System.currentTimeMillis(), params, origin, name);
    }
}
