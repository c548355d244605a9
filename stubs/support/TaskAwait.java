// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// waiting on an AsyncResult. A failure is thrown as an ExecutionException that callers need
// not declare, as the callers expect.
package support;

import java.util.concurrent.ExecutionException;

import task.AsyncResult;

public final class TaskAwait {

    private TaskAwait() {
    }

    public static Object await(AsyncResult task) {
        Exception failure = task.getException();
        if (failure != null) {
            TaskAwait.<RuntimeException>rethrow(new ExecutionException(failure));
        }
        return task.getResult();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> void rethrow(Exception e) throws E {
        throw (E) e;
    }

    public static AsyncResult failed(Exception e) {
        return AsyncResult.failure(e);
    }
}
