package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** The stored state of the current session. */
public class SessionState {

    public final AtomicBoolean startPending = new AtomicBoolean();

    public final AtomicLong lastActiveTime = new AtomicLong();

    public final AtomicLong sessionId = new AtomicLong();

    public final AtomicReference<String> referrer = new AtomicReference<>();

    private final long timeoutMillis;

    public SessionState(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /** True when more than the timeout has passed since the last activity. */
    public boolean isSessionTimedOut(long now) {
        return now - lastActiveTime.get() > timeoutMillis;
    }
}
