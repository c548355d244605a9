package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the analytics events and user properties of this app. Each event is a bundle of its
 * parameters with its origin ("_o"), name ("_n") and time ("_t"); their upload stands outside.
 */
public class EventLogger {

    public final List<Bundle> events = new ArrayList<>();

    public final Map<String, Object> userProperties = new HashMap<>();

    public synchronized void logEvent(long time, Bundle params, String origin, String name) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("_o", origin);
        event.putString("_n", name);
        event.putLong("_t", time);
        events.add(event);
    }

    public synchronized void setUserProperty(long time, Object value, String origin, String name) {
        userProperties.put(name, value);
    }

    /** Records an event; the two flags are for the upload. */
    public void record(String origin, String name, Bundle params, boolean checkOrigin, boolean fromClient, long time) {
        logEvent(time, params, origin, name);
    }
}
