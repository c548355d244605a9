package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for resumeK. Its fields keep the values resumeK needs across a suspension.
 */
public final class ResumeViewModelK extends ContinuationImpl {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public final ConversationViewModel this$0;

   public ResumeViewModelK(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit of label and keeps the low bits, then re-enters resumeK.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.resumeK(this);
   }
}
