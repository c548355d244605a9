package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for resumeO. Its fields keep the values resumeO needs across a suspension.
 */
public final class ResumeViewModelO extends ContinuationImpl {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public final ConversationViewModel this$0;

   public ResumeViewModelO(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits. The first argument is null on re-entry.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.resumeO(null, this);
   }
}
