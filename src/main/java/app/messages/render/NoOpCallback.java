/*
 * Supplies shared single-argument callbacks for places that need a handler but no behaviour, with
 * one constant per argument type. Each constant fixes its branch at construction. invoke() checks
 * or unboxes the argument for that branch's type before returning, so an argument of the wrong
 * type fails with ClassCastException and a null argument is rejected.
 */
package app.messages.render;

import items.MessageItem;
import ui.UiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import zendesk.conversationkit.android.model.MessageAction$Reply;

/**
 * Shared callbacks that ignore their argument and return Unit.INSTANCE. IDENTITY instead returns its
 * argument unchanged.
 */
public final class NoOpCallback extends Lambda implements Function1 {
    public static final NoOpCallback EVENT_CALLBACK;
    public static final NoOpCallback BOOLEAN_CALLBACK;
    public static final NoOpCallback FLAG_CALLBACK;
    public static final NoOpCallback IDENTITY;
    public static final NoOpCallback MESSAGE_CALLBACK;
    public static final NoOpCallback REPLY_CALLBACK;
    public static final NoOpCallback STRING_CALLBACK;
    /**
     * Values 0 to 5 pick a typed case; any other value, such as IDENTITY's 6, takes the default
     * case.
     */
    public final int branch;

    static {
        STRING_CALLBACK = new NoOpCallback(1, 0);
        EVENT_CALLBACK = new NoOpCallback(1, 1);
        BOOLEAN_CALLBACK = new NoOpCallback(1, 2);
        MESSAGE_CALLBACK = new NoOpCallback(1, 3);
        REPLY_CALLBACK = new NoOpCallback(1, 4);
        FLAG_CALLBACK = new NoOpCallback(1, 5);
        IDENTITY = new NoOpCallback(1, 6);
    }

    /**
     * Arity 1 matches Function1, and every static constant passes it.
     */
    public NoOpCallback(int arity, int branch) {
        super(arity);
        this.branch = branch;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((UiEvent) obj, "it");
                return Unit.INSTANCE;
            // Unboxing a null Boolean throws NullPointerException, so cases 2 and 5 reject null
            // just as the checked cases do.
            case 2:
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter((MessageItem) obj, "<anonymous parameter 0>");
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter((MessageAction$Reply) obj, "<anonymous parameter 0>");
                return Unit.INSTANCE;
            case 5:
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            default:
                // Hands back the very same wrapper object, so IDENTITY neither copies nor changes
                // it.
                ValueWrapper it = (ValueWrapper) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return it;
        }
    }
}
