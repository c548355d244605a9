package logging;

import android.util.Log;

/** The level from which the SDK logs. */
public final class LogConfig {

    public static int level = Log.INFO;

    private LogConfig() {
    }
}
