package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import flow.FlowState;

/**
 * Continuation for the static loadMore. It keeps the view model, the load's conversation id and
 * timestamp, and the state before the load across suspension.
 */
public final class LoadMoreContinuation extends ContinuationImpl {
   public Object savedViewModel;
   public double savedBeforeTimestamp;
   public Object result;
   public String savedConversationId;
   public FlowState savedState;
   public int label;
   public final ConversationViewModel viewModel;

   public LoadMoreContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits. The view model is passed explicitly, with
      // null second.
      this.label |= Integer.MIN_VALUE;
      return ConversationViewModel.loadMore(this.viewModel, null, this);
   }
}
