/*
 * A no-argument callback tied to one conversation activity, whose result depends on a kind code
 * fixed at construction. It either returns a new wrapper around the activity or opens the system
 * details screen for this app.
 */
package app.conversation4;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import ui.ActivityWrapper;
import android.content.Intent;
import android.net.Uri;
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;

public final class ConversationActivityAction extends Lambda implements Function0 {

  public final int kind;
  public final ConversationActivity activity;

  public ConversationActivityAction(ConversationActivity activity, int kind) {
    super(0);
    this.kind = kind;
    this.activity = activity;
  }

  ActivityWrapper createActivityWrapper() {
    return new ActivityWrapper(this.activity);
  }

  Unit settingsAction() {
    // Builds a package: URI from the activity's own package name, so the details screen is for
    // this app. It returns Unit so both switch branches in invoke yield a value.
    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", activity.getPackageName(), null));
    activity.startActivity(intent);
    return Unit.INSTANCE;
  }

  // Kind 0 wraps the activity; any other kind opens the app's settings page.
  @Override
  public Object invoke() {
    switch (this.kind) {
      case 0:
        return createActivityWrapper();
      default:
        return settingsAction();
    }
  }
}
