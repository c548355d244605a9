// Stands in for the kotlinx-coroutines Android HandlerContext.
package W4;

import android.os.Handler;

/** A dispatcher that runs work on handler o. */
public final class c_2 {
    public final Handler o;

    public c_2(Handler o) {
        this.o = o;
    }
}
