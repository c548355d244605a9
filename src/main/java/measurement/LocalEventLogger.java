package measurement;

import android.os.Handler;

/** Logs the app's own events on the worker; the core is null until it is created. */
public class LocalEventLogger {

    public final AppCore appCore;

    private final Handler worker;

    public LocalEventLogger(AppCore appCore, Handler worker) {
        this.appCore = appCore;
        this.worker = worker;
    }

    public Handler worker() {
        return worker;
    }
}
