/*
 * A no-argument callback tied to a conversation activity and a uri string, dispatched on an action
 * type fixed at construction. One branch hands the uri to whichever app handles a VIEW intent. The
 * other opens the in-app image viewer with the uri and the credentials copied from the activity's
 * own launch intent.
 */
package app.conversation4;

import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.Unit;
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity;

public final class ImageOpenAction extends Lambda implements Function0 {

  public final int actionType;
  public final ConversationActivity activity;
  public final String uri;

  Unit openUri() {
    // Uri.parse does not validate the string; if no installed app handles the intent,
    // startActivity throws ActivityNotFoundException.
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
    activity.startActivity(intent);
    return Unit.INSTANCE;
  }

  Unit openImageViewer() {
    Intent viewerIntent = new Intent(activity, ImageViewerActivity.class);
    Intent launchIntent = activity.getIntent();
    Intrinsics.checkNotNullExpressionValue(launchIntent, "intent");
    // Reads back the "channelKey=…" value that ConversationIntentBuilder stored, so the viewer
    // gets the same credentials the conversation screen was launched with.
    String credentials =
            ActivityExtras.credentialsExtra.getValue(launchIntent, ActivityExtras.extraProperties[0]);
    KProperty[] extraProperties = ImageViewerExtras.extraProperties;
    // In the viewer's property array, index 1 goes with credentials and index 0 with the uri; each
    // extra must get its matching entry.
    ImageViewerExtras.credentialsExtra.setValue(viewerIntent, extraProperties[1], credentials);
    Intrinsics.checkNotNullParameter(uri, "uri");
    ImageViewerExtras.uriExtra.setValue(viewerIntent, extraProperties[0], uri);
    activity.startActivity(viewerIntent);
    return Unit.INSTANCE;
  }

  public ImageOpenAction(int actionType, ConversationActivity activity, String uri) {
    super(0);
    this.actionType = actionType;
    this.activity = activity;
    this.uri = uri;
  }

  // Type 4 opens the image viewer; any other type views the uri in an external app.
  @Override
  public Object invoke() {
    switch (this.actionType) {
      case 4:
        return this.openImageViewer();
      default:
        return this.openUri();
    }
  }
}
