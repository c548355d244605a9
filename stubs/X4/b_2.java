// Stands in for the kotlinx-coroutines buffered channel (unlimited capacity, segmented cells).
package X4;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * An unlimited channel (top four bits of the senders counter: close status): g closes, r tests closed,
 * m is the close cause, p() the senders count, l finds a segment, A takes a cell, C is a no-op;
 * trySend takes non-null elements.
 */
public class b_2 {
    public static final AtomicLongFieldUpdater<b_2> o = AtomicLongFieldUpdater.newUpdater(b_2.class, "senders");
    public static final AtomicLongFieldUpdater<b_2> p = AtomicLongFieldUpdater.newUpdater(b_2.class, "receivers");
    public static final AtomicReferenceFieldUpdater<b_2, j> t =
            AtomicReferenceFieldUpdater.newUpdater(b_2.class, j.class, "receiveSegment");
    private static final long CLOSED = 1L << 60;
    private static final long CANCELLED = 2L << 60;

    private volatile long senders;
    private volatile long receivers;
    private volatile j receiveSegment = new j(0, null);
    private j sendSegment = receiveSegment;
    private Throwable closeCause;

    public synchronized boolean trySend(Object element) {
        while (senders < CLOSED) {
            long s = senders;
            sendSegment = segment(s / d_2.b, sendSegment);
            int i = (int) (s % d_2.b);
            boolean free = sendSegment.cells[i] == null;
            if (free) sendSegment.cells[i] = element;
            senders = s + 1;
            if (free) return true;
        }
        return false;
    }

    public synchronized boolean g(Throwable cause, boolean cancel) {
        if (senders >= CLOSED) return false;
        closeCause = cause;
        senders |= cancel ? CANCELLED : CLOSED;
        return true;
    }

    public boolean r(long sendersAndStatus, boolean forReceive) {
        if (sendersAndStatus < CLOSED) return false;
        return !forReceive || sendersAndStatus >= CANCELLED || receivers >= (sendersAndStatus & (CLOSED - 1));
    }

    public Throwable m() {
        return closeCause;
    }

    public long p() {
        return senders & (CLOSED - 1);
    }

    public synchronized j l(long id, j start) {
        if (start.o > id) return null;
        j found = segment(id, start);
        if (found.o > receiveSegment.o) receiveSegment = found;
        return found;
    }

    public synchronized Object A(j segment, int index, long counter, Object waiter) {
        Object cell = segment.cells[index];
        segment.cells[index] = cell == null ? waiter : d_2.k;
        return cell == null ? d_2.m : cell;
    }

    public void C(long counter) {
    }

    private static j segment(long id, j from) {
        j s = from;
        while (s.o < id) {
            if (s.next == null) s.next = new j(s.o + 1, s);
            s = s.next;
        }
        return s;
    }
}
