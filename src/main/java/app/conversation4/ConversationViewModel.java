package app.conversation4;

import app.conversation3.ConversationApi;
import coroutine.CoroutineUtils;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The view model of the conversation screen. */
public final class ConversationViewModel {

    public final ConversationApi conversationKit;

    public final CoroutineScope sdkCoroutineScope;

    public ConversationViewModel(ConversationApi conversationKit, CoroutineScope sdkCoroutineScope) {
        this.conversationKit = conversationKit;
        this.sdkCoroutineScope = sdkCoroutineScope;
    }

    /** Sends the activity signal through the conversation kit, in the SDK's scope. */
    public final void sendActivity(SendActivityData data) {
        Function2 send = (scope, completion) -> conversationKit.sendActivityData(data.activityData, data.conversationId,
                (kotlin.coroutines.Continuation) completion);
        CoroutineUtils.launch(sdkCoroutineScope, null, send, 1);
    }
}
