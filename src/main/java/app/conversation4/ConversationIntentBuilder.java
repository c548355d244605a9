/*
 * Builds the intent that launches the conversation activity. It stores the credentials as a
 * prefixed channel key and, when one is given, a conversation id extra. The finished intent is
 * exposed as the intent field for the caller to start.
 */
package app.conversation4;

import android.content.Context;
import android.content.Intent;

import auth.Credentials;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;

public final class ConversationIntentBuilder {

  public final Intent intent;

  public static final KProperty[] properties;

  static {
    PropertyReference1Impl property = new PropertyReference1Impl(CallableReference.NO_RECEIVER, ConversationIntentBuilder.class, "conversationId", "getConversationId(Landroid/content/Intent;)Ljava/lang/String;", 0);
    properties = new KProperty[] { Reflection.property1(property) };
  }

  public ConversationIntentBuilder(Context context, Credentials credentials, String conversationId) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(credentials, "credentials");

    Intent intent = new Intent(context, ConversationActivity.class);
    this.intent = intent;
    // The stored value is "channelKey=" followed by the key, so key abc gives channelKey=abc.
    // ImageOpenAction later reads this same extra back.
    ActivityExtras.credentialsExtra.setValue(intent, ActivityExtras.extraProperties[0], "channelKey=".concat(credentials.channelKey));

    // A null conversation id leaves the CONVERSATION_ID extra absent rather than storing null.
    if (conversationId != null) {
        Intrinsics.checkNotNullParameter(properties[0], "property");
        intent.putExtra("CONVERSATION_ID", conversationId);
    }
  }
}
