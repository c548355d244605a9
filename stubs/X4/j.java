// Stands in for the kotlinx-coroutines channel segment.
package X4;

/** A run of d_2.b channel cells with id o; a() unlinks earlier segments, h() (slot given up) reclaims nothing. */
public final class j {
    public final long o;
    final Object[] cells = new Object[d_2.b];
    j next;
    j prev;

    j(long id, j prev) {
        this.o = id;
        this.prev = prev;
    }

    public void a() {
        prev = null;
    }

    public void h() {
    }
}
