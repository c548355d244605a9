// Stands in for a disk-cache entry editor.
package T0;

/** An open edit of a cache entry; d() detaches it after a write fault so it no longer commits. */
public final class b_2 {
    public boolean detached;

    public void d() {
        detached = true;
    }
}
