package app.conversation4;

import continuation.ContinuationBase;

public final class ResumeViewModelT extends ContinuationBase {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public final ConversationViewModel this$0;

   public ResumeViewModelT(ConversationViewModel viewModel, ContinuationBase completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.resumeT(null, this);
   }
}
