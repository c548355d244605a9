package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import flow.FlowState;

/**
 * Continuation for the static resumeD. It keeps an object, a double, a string and a flow state
 * across suspension.
 */
public final class ResumeViewModelD extends ContinuationImpl {
   public Object savedObject;
   public double savedDouble;
   public Object result;
   public String savedString;
   public FlowState savedValue;
   public int label;
   public final ConversationViewModel this$0;

   public ResumeViewModelD(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits. The view model is passed explicitly, with
      // null second.
      this.label |= Integer.MIN_VALUE;
      return ConversationViewModel.resumeD(this.this$0, null, this);
   }
}
