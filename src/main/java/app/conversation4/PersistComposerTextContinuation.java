package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for persistComposerText. It has no saved view model field, only the result and
 * label.
 */
public final class PersistComposerTextContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ConversationViewModel viewModel;

   public PersistComposerTextContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits. The first argument is null on re-entry.
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.persistComposerText(null, this);
   }
}
