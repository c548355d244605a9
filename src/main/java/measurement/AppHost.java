package measurement;

import android.os.Looper;

/** The host of the measurement core; session work runs on its worker's looper. */
public class AppHost {

    public final AppCore core;

    private final Looper worker;

    public AppHost(AppCore core, Looper worker) {
        this.core = core;
        this.worker = worker;
    }

    public void ensureThread() {
        if (Looper.myLooper() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void ensureReady() {
        if (core == null) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
