package app.conversation4;

import android.content.Context;
import android.content.Intent;

import auth.Credentials;
import runtime.CallableReference;
import runtime.Preconditions;
import runtime.ReceiverPropertyReference;
import runtime.Reflection;
import reflect.PropertyDescriptor;
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;

/**
 * Builds the Intent that opens ConversationActivity with credentials and an optional conversation
 * id.
 */
public final class ConversationIntentBuilder {

  public final Intent intent;

  public static final PropertyDescriptor[] properties;

  static {
    ReceiverPropertyReference property = new ReceiverPropertyReference(CallableReference.NO_RECEIVER, ConversationIntentBuilder.class, "conversationId", "getConversationId(Landroid/content/Intent;)Ljava/lang/String;", 0);
    Reflection.factory.getClass();
    properties = new PropertyDescriptor[] { property };
  }

  public ConversationIntentBuilder(Context context, Credentials credentials, String conversationId) {
    Preconditions.checkNotNullParameter(context, "context");
    Preconditions.checkNotNullParameter(credentials, "credentials");

    Intent intent = new Intent(context, ConversationActivity.class);
    this.intent = intent;
    // The extra stores the text "channelKey=" joined to the key. For example, a channel key "abc"
    // is stored as "channelKey=abc".
    ActivityExtras.credentialsExtra.setValue(intent, ActivityExtras.extraProperties[0], "channelKey=".concat(credentials.channelKey));

    // With a null id, no CONVERSATION_ID extra is added at all.
    if (conversationId != null) {
        Preconditions.checkNotNullParameter(properties[0], "property");
        intent.putExtra("CONVERSATION_ID", conversationId);
    }
  }
}
