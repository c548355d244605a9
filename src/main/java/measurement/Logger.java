package measurement;

import android.util.Log;

/** The measurement log, one channel a level. */
public class Logger {

    public final Channel debug = new Channel(Log.DEBUG);

    public final Channel warn = new Channel(Log.WARN);

    /** Writes at one level under the "Measurement" tag. */
    public static final class Channel {

        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }
    }
}
