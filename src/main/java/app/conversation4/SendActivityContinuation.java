/*
 * Holds the result and label of a suspended sendActivity call, with no saved view model.
 * invokeSuspend records the resumed result, sets label's sign bit and re-enters sendActivity with
 * a null first argument.
 */
package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendActivityContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ConversationViewModel viewModel;

   public SendActivityContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.sendActivity(null, this);
   }
}
