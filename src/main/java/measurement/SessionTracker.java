package measurement;

import android.os.SystemClock;

/** Tracks the engagement time of the current session. */
public class SessionTracker {

    private long startedAt = SystemClock.elapsedRealtime();

    /** Starts counting anew for a new session. */
    public void restart() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
