/*
 * Supplies default values through one Function0 class whose shared instances differ only in
 * caseIndex. Four of them return Unit, two return the current local date-time, and one returns a
 * new random UUID string. The clock and UUID values are produced fresh on each invoke and are
 * never cached.
 */
package app.conversation4;

import java.time.LocalDateTime;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultValueSupplier extends Lambda implements Function0 {
    public static final DefaultValueSupplier unitProviderA = new DefaultValueSupplier(0, 0);
    public static final DefaultValueSupplier unitProviderB = new DefaultValueSupplier(0, 1);
    public static final DefaultValueSupplier unitProviderC = new DefaultValueSupplier(0, 2);
    public static final DefaultValueSupplier unitProviderD = new DefaultValueSupplier(0, 3);
    public static final DefaultValueSupplier nowProviderA = new DefaultValueSupplier(0, 4);
    public static final DefaultValueSupplier nowProviderB = new DefaultValueSupplier(0, 5);
    public static final DefaultValueSupplier uuidProvider = new DefaultValueSupplier(0, 6);

    public final int caseIndex;

    /**
     * Every shared instance uses arity 0 to match Function0.
     */
    public DefaultValueSupplier(int arity, int caseIndex) {
        super(arity);
        this.caseIndex = caseIndex;
    }

    @Override 
    public final Object invoke() {

        switch (this.caseIndex) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                // LocalDateTime.now reads the system clock in the default time zone, and the
                // result carries no zone or offset.
                LocalDateTime now = LocalDateTime.now();
                Intrinsics.checkNotNullExpressionValue(now, "now()");
                return now;

            case 5:
                LocalDateTime now2 = LocalDateTime.now();
                Intrinsics.checkNotNullExpressionValue(now2, "now()");
                return now2;

            // Also reached by any caseIndex outside 0 to 5. The string is the standard
            // 36-character hyphenated form of a version 4 UUID.
            default:
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
                return uuid;
        }
    }
}
