package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for markAsRead. Its fields keep the values markAsRead needs across a suspension.
 */
public final class MarkAsReadContinuation extends ContinuationImpl {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public final ConversationViewModel viewModel;

   public MarkAsReadContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit of label and keeps the low bits, then re-enters markAsRead.
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.markAsRead(this);
   }
}
