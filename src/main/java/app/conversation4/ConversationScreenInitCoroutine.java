/*
 * A coroutine body that builds the conversation screen's state and hands it to the activity's view
 * model. The state comes from the activity's messaging settings and its light and dark colour
 * sets. It reads four activity fields and throws an uninitialized-property exception naming the
 * first one still null, so the activity must set all four before this runs. It finishes without
 * suspending.
 */
package app.conversation4;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.ResultKt;
import screen.ScreenStateFactory;
import settings.MessagingSettings;
import settings.UserColors;
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;

public final class ConversationScreenInitCoroutine extends SuspendLambda
    implements Function2<Object, Object, Object> {

  public final ConversationActivity activity;

  public ConversationScreenInitCoroutine(ConversationActivity activity, Continuation completion) {
    super(2, completion);
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    CoroutineScope scope = (CoroutineScope) value;
    // Makes a fresh instance for the given completion and runs its body at once; invoke returns
    // Unit whatever the body returns.
    ConversationScreenInitCoroutine coroutine =
        (ConversationScreenInitCoroutine) create(scope, (Continuation) completion);
    coroutine.invokeSuspend(Unit.INSTANCE);
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // The scope value is dropped because invokeSuspend never uses it.
    return new ConversationScreenInitCoroutine(activity, completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);

    // The checks run in a fixed order: view model, settings, light colours, dark colours. For
    // example, with the view model set but settings and dark colours both null, the exception
    // names messagingSettings.
    ConversationViewModel conversationScreenViewModel = this.activity.conversationScreenViewModel;
    if (conversationScreenViewModel != null) {
      MessagingSettings messagingSettings = this.activity.messagingSettings;
      if (messagingSettings != null) {
        UserColors userLightColors = this.activity.userLightColors;
        if (userLightColors == null) {
          Intrinsics.throwUninitializedPropertyAccessException("userLightColors");
          // The call above always throws, so this statement is never reached; it only ends the
          // branch for Java's flow rules.
          throw null;
        }
        UserColors userDarkColors = this.activity.userDarkColors;

        if (userDarkColors != null) {
          conversationScreenViewModel.setState(
              ScreenStateFactory.build(
                  this.activity, messagingSettings, userLightColors, userDarkColors));
          return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userDarkColors");
        throw null;
      }

      Intrinsics.throwUninitializedPropertyAccessException("messagingSettings");
      throw null;
    }

    Intrinsics.throwUninitializedPropertyAccessException("conversationScreenViewModel");
    throw null;
  }
}
