package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for clearUnread. It has no saved view model, only the result and label.
 */
public final class ClearUnreadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ConversationViewModel viewModel;

   public ClearUnreadContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits, then re-enters clearUnread.
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.clearUnread(this);
   }
}
