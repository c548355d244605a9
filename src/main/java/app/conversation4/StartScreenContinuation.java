package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for startScreen. Its fields keep the values startScreen needs across a suspension.
 */
public final class StartScreenContinuation extends ContinuationImpl {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public final ConversationViewModel viewModel;

   public StartScreenContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits, then re-enters startScreen.
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.startScreen(this);
   }
}
