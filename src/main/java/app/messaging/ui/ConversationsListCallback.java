package app.messaging.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListScreenView;

/**
 * One Function0 class for the conversations-list callbacks. Each variant forwards to one handler
 * held in screenView.rendering: 0 new conversation, 1 error dismissed, others retry.
 */
public final class ConversationsListCallback extends Lambda implements Function0 {
    // Selects which of the merged callback lambdas this instance runs.
    public final int variant;

    public final ConversationsListScreenView screenView;

    public ConversationsListCallback(ConversationsListScreenView screenView, int variant) {
        super(0);
        this.variant = variant;
        this.screenView = screenView;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    screenView.rendering.onNewConversationClicked.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ConversationsListScreenView view = screenView;
                    // The sheet is dismissed before onErrorDismissed runs, so that handler runs
                    // after the sheet's own dismissal.
                    ConversationsListScreenView.errorSheetOf(view).dismiss();
                    view.rendering.onErrorDismissed.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    screenView.rendering.onRetryClicked.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
