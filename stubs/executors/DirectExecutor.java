// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// an executor that runs work on the calling thread.
package executors;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
