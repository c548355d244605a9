// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the result of asynchronous work, with continuations run on an executor.
package task;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class AsyncResult {

    final CompletableFuture<Object> future = new CompletableFuture<>();

    public static AsyncResult success(Object value) {
        AsyncResult result = new AsyncResult();
        result.future.complete(value);
        return result;
    }

    public static AsyncResult failure(Exception e) {
        AsyncResult result = new AsyncResult();
        result.future.completeExceptionally(e);
        return result;
    }

    public boolean isSuccessful() {
        return future.isDone() && !future.isCompletedExceptionally();
    }

    /** The result; throws the failure wrapped in an IllegalStateException's cause chain. */
    public Object getResult() {
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    public Exception getException() {
        try {
            future.get();
            return null;
        } catch (ExecutionException e) {
            return (Exception) e.getCause();
        } catch (InterruptedException e) {
            return e;
        }
    }

    /** The continuation's value once this completes. */
    public AsyncResult continueWith(Executor executor, TaskContinuation continuation) {
        AsyncResult next = new AsyncResult();
        future.whenComplete((value, error) -> executor.execute(() -> {
            try {
                next.future.complete(continuation.then(this));
            } catch (Exception e) {
                next.future.completeExceptionally(e);
            }
        }));
        return next;
    }

    /** The result of the AsyncResult that the continuation returns once this completes. */
    public AsyncResult continueWithTask(Executor executor, TaskContinuation continuation) {
        AsyncResult next = new AsyncResult();
        future.whenComplete((value, error) -> executor.execute(() -> {
            try {
                ((AsyncResult) continuation.then(this)).future.whenComplete((v, e) -> {
                    if (e != null) {
                        next.future.completeExceptionally(e);
                    } else {
                        next.future.complete(v);
                    }
                });
            } catch (Exception e) {
                next.future.completeExceptionally(e);
            }
        }));
        return next;
    }
}
