/*
 * Runs one logged event on a worker: run() casts the delegate's target to a LocalEventLogger and
 * hands the stored bundle, origin and name to its core's event logger.
 */
package jobs;

import android.os.Bundle;

import app.conversation.MeasurementDelegate;
import measurement.LocalEventLogger;

/** Logs one event of a LocalEventLogger on its worker, through the core's event logger. */
public final class LogEventTask implements Runnable {

    private final MeasurementDelegate delegate;

    private final String origin;

    private final String name;

    private final Bundle params;

    public LogEventTask(MeasurementDelegate delegate, String origin, String name, Bundle params) {
        this.delegate = delegate;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        LocalEventLogger logger = (LocalEventLogger) delegate.target;
        // The time is read when run() executes, not when the task was built.
        logger.appCore.eventLogger.logEvent(System.currentTimeMillis(), params, origin, name);
    }
}
