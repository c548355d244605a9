package app.messages.render;

import items.MessageItem;
import ui.UiEvent;

import zendesk.conversationkit.android.model.MessageAction$Reply;

/**
 * Shared callbacks that ignore their argument and return z4.m_2.a. IDENTITY instead returns its
 * argument unchanged.
 */
public final class NoOpCallback extends L4.h_2 implements K4.l_2 {
    public static final NoOpCallback EVENT_CALLBACK;
    public static final NoOpCallback BOOLEAN_CALLBACK;
    public static final NoOpCallback FLAG_CALLBACK;
    public static final NoOpCallback IDENTITY;
    public static final NoOpCallback MESSAGE_CALLBACK;
    public static final NoOpCallback REPLY_CALLBACK;
    public static final NoOpCallback STRING_CALLBACK;
    public final int branch;

    static {
        NoOpCallback noOpCallback = new NoOpCallback(1, 0);
        STRING_CALLBACK = noOpCallback;
        EVENT_CALLBACK = new NoOpCallback(1, 1);
        BOOLEAN_CALLBACK = new NoOpCallback(1, 2);
        MESSAGE_CALLBACK = new NoOpCallback(1, 3);
        REPLY_CALLBACK = new NoOpCallback(1, 4);
        FLAG_CALLBACK = new NoOpCallback(1, 5);
        NoOpCallback noOpCallback8 = new NoOpCallback(1, 6);
        IDENTITY = noOpCallback8;
    }

    /**
     * Branches 0 to 5 each expect one argument type. Any higher branch behaves as IDENTITY.
     */
    public NoOpCallback(int arity, int branch) {
        super(arity);
        this.branch = branch;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.branch) {
            case 0:
                L4.g_2.f((String) obj, "it");
                return z4.m_2.a;
            case 1:
                L4.g_2.f((UiEvent) obj, "it");
                return z4.m_2.a;
            case 2:
                ((Boolean) obj).booleanValue();
                return z4.m_2.a;
            case 3:
                L4.g_2.f((MessageItem) obj, "<anonymous parameter 0>");
                return z4.m_2.a;
            case 4:
                L4.g_2.f((MessageAction$Reply) obj, "<anonymous parameter 0>");
                return z4.m_2.a;
            case 5:
                ((Boolean) obj).booleanValue();
                return z4.m_2.a;
            default:
                // Any argument that is not a ValueWrapper throws ClassCastException.
                ValueWrapper it = (ValueWrapper) obj;
                L4.g_2.f(it, "it");
                return it;
        }
    }
}
