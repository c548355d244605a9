/*
 * Serves a set of fixed single-argument callbacks from one Function1 class. Each shared instance
 * carries a caseIndex, and invoke switches on it to pick the behavior. Six branches only check or
 * unbox the argument and return Unit, one hands back its argument unchanged, and the last rebuilds
 * a MessagingUIPersistence through copyOf. An instance holds no state beyond its index, so the
 * shared instances can be reused by any caller.
 */
package app.conversation4;

import zendesk.messaging.android.internal.conversationscreen.cache.MessagingUIPersistence;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConstantLambdas extends Lambda implements Function1 {
    /**
     * Each shared instance passes arity 1 to match Function1; the second number is the caseIndex
     * that invoke switches on.
     */
    public static final ConstantLambdas intIgnorer = new ConstantLambdas(1, 0);
    public static final ConstantLambdas booleanIgnorer = new ConstantLambdas(1, 1);
    public static final ConstantLambdas doubleIgnorer = new ConstantLambdas(1, 2);
    public static final ConstantLambdas stringIgnorer = new ConstantLambdas(1, 3);
    public static final ConstantLambdas doubleSink = new ConstantLambdas(1, 4);
    public static final ConstantLambdas stringSink = new ConstantLambdas(1, 5);
    public static final ConstantLambdas identity = new ConstantLambdas(1, 6);
    public static final ConstantLambdas persistenceCleaner = new ConstantLambdas(1, 7);

    /**
     * Indexes 0 to 6 each select their own branch, and any other value falls into the default
     * branch.
     */
    public final int caseIndex;

    /**
     * arity is the arity handed to Lambda. Every shared instance uses 1.
     */
    public ConstantLambdas(int arity, int caseIndex) {
        super(arity);
        this.caseIndex = caseIndex;
    }

    @Override // Function1
    public final Object invoke(Object p0) {
        switch (this.caseIndex) {
            // Cases 0 to 5 ignore the value but still cast it, so a wrong type throws
            // ClassCastException. A null throws on unboxing in cases 0, 1, 2 and 4, and on the
            // null check in cases 3 and 5.
            case 0:
                ((Number) p0).intValue();
                return Unit.INSTANCE;
            case 1:
                ((Boolean) p0).booleanValue();
                return Unit.INSTANCE;
            case 2:
                ((Number) p0).doubleValue();
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter((String) p0, "it");
                return Unit.INSTANCE;
            case 4:
                ((Number) p0).doubleValue();
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter((String) p0, "it");
                return Unit.INSTANCE;
            case 6:
                ConversationScreenDependencies it = (ConversationScreenDependencies) p0;
                Intrinsics.checkNotNullParameter(it, "it");
                return it;
            // Reached by index 7 and by any index outside 0 to 6.
            default:
                MessagingUIPersistence messagingUIPersistence = (MessagingUIPersistence) p0;
                Intrinsics.checkNotNullParameter(messagingUIPersistence, "messagingUIPersistence");
                // The result is whatever MessagingUIPersistence.copyOf builds from the input with an
                // empty string, null and 5.
                return MessagingUIPersistence.copyOf(messagingUIPersistence, "", null, 5);
        }
    }
}
