// Stands in for the androidx concurrent-futures SafeFuture.
package w;

/** The future a completer settles; n holds the outcome. */
public final class k_2 {
    public final ResolvableFuture n = new ResolvableFuture();
}
