package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for resumeP. It has no saved view model, only the result and label.
 */
public final class ResumeViewModelP extends ContinuationImpl {
   public Object result;
   public int label;
   public final ConversationViewModel this$0;

   public ResumeViewModelP(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits, then re-enters resumeP.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.resumeP(this);
   }
}
