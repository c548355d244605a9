package app.conversation4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import zendesk.conversationkit.android.model.Conversation;

/**
 * Continuation for the static fetchConversation. It keeps the view model and a Conversation
 * across suspension.
 */
public final class FetchConversationContinuation extends ContinuationImpl {
   public ConversationViewModel savedViewModel;
   public Object result;
   public int label;
   public Conversation savedConversation;
   public final ConversationViewModel viewModel;

   public FetchConversationContinuation(ConversationViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This sets the sign bit and keeps the low bits, then re-enters fetchConversation with the
      // view model.
      this.label |= Integer.MIN_VALUE;
      return ConversationViewModel.fetchConversation(this.viewModel, this);
   }
}
