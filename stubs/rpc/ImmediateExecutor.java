// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// an executor that runs work on the calling thread.
package rpc;

import java.util.concurrent.Executor;

public final class ImmediateExecutor implements Executor {

    public static final ImmediateExecutor INSTANCE = new ImmediateExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
