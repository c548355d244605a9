/*
 * A coroutine body run when the conversation screen starts. In the scope handed to create, it
 * launches a setup routine and the screen-state builder as two sibling coroutines. On API 33 and
 * later it then asks the screen coordinator for the notification permission. Launch returns at
 * once, so the permission request does not wait for either child.
 */
package app.conversation4;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.ResultKt;
import android.os.Build;
import java.util.List;
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;

public final class ConversationStartCoroutine extends SuspendLambda
    implements Function2<Object, Object, Object> {

  public Object scope;
  public final ConversationActivity activity;

  public ConversationStartCoroutine(ConversationActivity activity, Continuation completion) {
    super(2, completion);
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    CoroutineScope scope = (CoroutineScope) value;
    ConversationStartCoroutine coroutine =
        (ConversationStartCoroutine) create(scope, (Continuation) completion);
    coroutine.invokeSuspend(Unit.INSTANCE);
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    ConversationStartCoroutine coroutine = new ConversationStartCoroutine(activity, completion);
    // The scope must be stored here, because invokeSuspend reads it from this field rather than
    // from a parameter.
    coroutine.scope = value;
    return coroutine;
  }

  @Override
  public final Object invokeSuspend(Object value) {
    ResultKt.throwOnFailure(value);
    CoroutineScope scope = (CoroutineScope) this.scope;
    ConversationActivity activity = this.activity;
    // EmptyCoroutineContext adds nothing, so both children run in the scope's own context, and
    // they run concurrently.
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivitySetupRoutine(activity));
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConversationScreenInitCoroutine(activity, null));
    // Notification permission has to be requested at runtime from API 33 on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      ConversationScreenActions actions = activity.conversationScreenCoordinator;
      if (actions != null) {
        List list = CollectionsKt.listOf("android.permission.POST_NOTIFICATIONS");
        actions.requestPermissions(activity.runtimePermission, list);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("conversationScreenCoordinator");
        throw null;
      }
    }

    return Unit.INSTANCE;
  }
}
