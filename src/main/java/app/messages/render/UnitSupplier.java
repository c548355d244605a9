/*
 * Zero-argument callbacks that return Unit for every variant; the two shared instances give
 * callers a ready no-op.
 */
package app.messages.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitSupplier extends Lambda implements Function0 {

    public static final UnitSupplier UNIT_FIRST = new UnitSupplier(0, 0);
    public static final UnitSupplier UNIT_SECOND = new UnitSupplier(0, 1);
    /**
     * Both values produce the same result; the field only tells the two instances apart.
     */
    public final int variant;

    public UnitSupplier(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public Object invoke() {
        if (this.variant == 0) {
            return Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
    }
}
