/*
 * Holds the measurement core's session state, logger and event logger, an enabled flag and its own
 * session tracker. The static require methods throw IllegalStateException when given a null
 * component, so callers can check a part before using it.
 */
package measurement;

/** The measurement core: session state, logger and event logger, each set once created. */
public class AppCore {

    public final SessionState state;

    public final Logger logger;

    public final EventLogger eventLogger;

    private final boolean enabled;

    /**
     * Created with the core, so engagement time counts from construction until restart().
     */
    private final SessionTracker tracker = new SessionTracker();

    public AppCore(SessionState state, Logger logger, EventLogger eventLogger, boolean enabled) {
        this.state = state;
        this.logger = logger;
        this.eventLogger = eventLogger;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SessionTracker sessionTracker() {
        return tracker;
    }

    public static void requireState(SessionState state) {
        require(state);
    }

    public static void requireLogger(Logger logger) {
        require(logger);
    }

    public static void requireEventLogger(EventLogger eventLogger) {
        require(eventLogger);
    }

    private static void require(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
