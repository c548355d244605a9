package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;

/**
 * Continuation for the activity's static closeScreen. It keeps an activity across suspension.
 */
public final class ResumeActivityContinuation extends ContinuationImpl {
   public ConversationActivity savedActivity;
   public Object result;
   public int label;
   public final ConversationActivity activity;

   public ResumeActivityContinuation(ConversationActivity activity, Continuation completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits, then re-enters closeScreen with the activity.
      this.label |= Integer.MIN_VALUE;
      return ConversationActivity.closeScreen(this.activity, this);
   }
}
