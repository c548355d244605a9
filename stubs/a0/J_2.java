// Stands in for the preferences store's undelivered-message handler.
package a0;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CompletableDeferred;

/** Fails the acknowledgement of an update that the store's actor never ran. */
public final class J_2 {
    public static final J_2 n = new J_2();

    public void d(Object message, Throwable cause) {
        if (message instanceof CompletableDeferred) {
            ((CompletableDeferred<?>) message).completeExceptionally(
                    cause != null ? cause : new CancellationException("Scope cancelled before the update ran"));
        }
    }
}
