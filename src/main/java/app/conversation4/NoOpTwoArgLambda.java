/*
 * Provides one shared two-argument callback that accepts a FormEvent and a String, ignores both
 * and returns Unit.
 */
package app.conversation4;

import app.form.FormEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpTwoArgLambda extends Lambda implements Function2 {

    public static final NoOpTwoArgLambda instance = new NoOpTwoArgLambda(2);

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both arguments are cast and null-checked, so a wrong type or a null throws even though
        // neither value is used.
        Intrinsics.checkNotNullParameter((FormEvent) p0, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter((String) p1, "<anonymous parameter 1>");
        return Unit.INSTANCE;
    }

    public NoOpTwoArgLambda(int arity) {
        super(arity);
    }
}
