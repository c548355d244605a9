// Stands in for a dropdown's one-shot global-layout listener.
package o;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

/** Runs action a on each global layout; the action removes this listener. */
public final class d_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public Function0<?> a;

    @Override
    public void onGlobalLayout() {
        if (a != null) a.invoke();
    }
}
