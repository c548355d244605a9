package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import zendesk.conversationkit.android.model.Conversation;

/**
 * Continuation for the static resumeE. It keeps the view model and a Conversation across
 * suspension.
 */
public final class ResumeViewModelE extends ContinuationImpl {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public Conversation savedConversation;
   public final ConversationViewModel this$0;

   public ResumeViewModelE(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits, then re-enters resumeE with the view model.
      this.label |= Integer.MIN_VALUE;
      return ConversationViewModel.resumeE(this.this$0, this);
   }
}
