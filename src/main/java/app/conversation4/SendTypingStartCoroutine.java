/*
 * A coroutine body that dispatches a SendActivityData action with TYPING_START for one
 * conversation to the conversation view model. It takes the view model from the components
 * object's second slot, so that slot must hold a ConversationViewModel or the cast fails. It
 * finishes without suspending.
 */
package app.conversation4;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import activitydata.ActivityData;
import app.conversation2.ConversationComponents;

public final class SendTypingStartCoroutine extends SuspendLambda
    implements Function2<Object, Object, Object> {

  public final ConversationComponents conversationComponents;
  public final String conversationId;

  public SendTypingStartCoroutine(ConversationComponents conversationComponents, String conversationId, Continuation completion) {
    super(2, completion);
    this.conversationComponents = conversationComponents;
    this.conversationId = conversationId;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    CoroutineScope scope = (CoroutineScope) value;
    SendTypingStartCoroutine coroutine =
        (SendTypingStartCoroutine) create(scope, (Continuation) completion);
    // Makes a fresh instance for the completion and runs its body at once; the scope is only cast,
    // never used.
    coroutine.invokeSuspend(Unit.INSTANCE);
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new SendTypingStartCoroutine(this.conversationComponents, this.conversationId, completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows if resumed with a failure result; otherwise one dispatch runs for each invocation.
    ResultKt.throwOnFailure(result);

    ((ConversationViewModel) this.conversationComponents.second)
        .dispatchAction(new SendActivityData(ActivityData.TYPING_START, this.conversationId));

    return Unit.INSTANCE;
  }
}
