// Stands in for the androidx concurrent-futures AbstractResolvableFuture.
package w;

import java.util.concurrent.CompletableFuture;

/** A future settled from outside: j sets the value, k the failure; each is false if already settled. */
public final class ResolvableFuture extends CompletableFuture<Object> {
    public boolean j(Object value) {
        return complete(value);
    }

    public boolean k(Throwable error) {
        return completeExceptionally(error);
    }
}
