/*
 * Resumption state for the view model's reconnect function. When resumed, it records the result,
 * updates label, and calls reconnect again with itself as the continuation.
 */
package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for reconnect. Its fields keep the values reconnect needs across a suspension.
 */
public final class ReconnectContinuation extends ContinuationImpl {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public final ConversationViewModel viewModel;

   public ReconnectContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // ORing with Integer.MIN_VALUE sets only the sign bit and keeps the low bits. For example,
      // label 1 becomes 0x80000001, and a label already flagged is unchanged.
      this.label |= Integer.MIN_VALUE;
      // reconnect gets null for its first two arguments on every resume.
      return this.viewModel.reconnect(null, null, this);
   }
}
