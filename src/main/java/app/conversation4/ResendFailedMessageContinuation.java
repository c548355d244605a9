/*
 * Holds the state of a suspended resendFailedMessage call. The view model and label outlive the
 * suspension, and invokeSuspend re-enters resendFailedMessage with this continuation.
 */
package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResendFailedMessageContinuation extends ContinuationImpl {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public final ConversationViewModel viewModel;

   public ResendFailedMessageContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks a resumed call and keeps the step number in the low bits.
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.resendFailedMessage(null, this);
   }
}
