/*
 * Two-argument callbacks that only reject null arguments and return Unit. Variant 0 expects a List
 * and a MessageItem; any other variant expects a FormField and a String. The two shared instances
 * give callers a ready no-op for either pair.
 */
package app.messages.render;

import java.util.List;

import kotlin.Unit;
import app.model.FormField;
import kotlin.jvm.functions.Function2;
import items.MessageItem;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpCallback2 extends Lambda implements Function2 {

    public static final NoOpCallback2 NOOP_FIRST = new NoOpCallback2(2, 0);
    public static final NoOpCallback2 NOOP_SECOND = new NoOpCallback2(2, 1);
    /**
     * Chooses which argument types invoke checks; a mismatched argument fails with
     * ClassCastException before the null check runs.
     */
    public final int variant;

    public NoOpCallback2(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public Object invoke(Object arg, Object arg2) {
        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter((List) arg, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter((MessageItem) arg2, "<anonymous parameter 1>");
                return Unit.INSTANCE;
            }
            default:
                Intrinsics.checkNotNullParameter((FormField) arg, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter((String) arg2, "<anonymous parameter 1>");
                return Unit.INSTANCE;
        }
    }
}
