/*
 * Resumption state for the view model's restoreComposerText function. When resumed, it records the
 * result, sets label's sign bit, and calls restoreComposerText again with itself as the
 * continuation.
 */
package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for restoreComposerText. Its fields keep the values restoreComposerText needs
 * across a suspension.
 */
public final class RestoreComposerTextContinuation extends ContinuationImpl {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public final ConversationViewModel viewModel;

   public RestoreComposerTextContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // On every resume restoreComposerText receives null as its first argument; savedViewModel is
      // not read in this class.
      return this.viewModel.restoreComposerText(null, this);
   }
}
