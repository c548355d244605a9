// Stands in for the androidx concurrent-futures Completer.
package w;

/** Settles future b once: d records an attempt; a tag, b and c are cleared when b accepts. */
public final class i_2 {
    public Object a;
    public k_2 b;
    public ResolvableFuture c;
    public boolean d;
}
