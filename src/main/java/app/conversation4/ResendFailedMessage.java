/*
 * A screen action value naming a failed message item and a conversation id. Equality and hashing
 * cover both fields, so repeated requests for the same pair compare equal.
 */
package app.conversation4;

import action.ScreenAction;
import kotlin.jvm.internal.Intrinsics;
import items.MessageItem;

public final class ResendFailedMessage extends ScreenAction {

  public final MessageItem failedMessageContainer;
  public final String conversationId;

  public ResendFailedMessage(MessageItem failedMessageContainer, String conversationId) {
    super();

    Intrinsics.checkNotNullParameter(failedMessageContainer, "failedMessageContainer");
    Intrinsics.checkNotNullParameter(conversationId, "conversationId");

    this.failedMessageContainer = failedMessageContainer;
    this.conversationId = conversationId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;

    if (!(other instanceof ResendFailedMessage)) return false;

    ResendFailedMessage resend = (ResendFailedMessage) other;

    // The item is compared with equals, not by reference, unlike activityData in SendActivityData.
    if (!Intrinsics.areEqual(failedMessageContainer, resend.failedMessageContainer))
      return false;
    if (!Intrinsics.areEqual(conversationId, resend.conversationId)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The hash is 31 times the item hash plus the id hash; the constructor's checks keep both
    // non-null.
    return (failedMessageContainer.hashCode() * 31)
        + conversationId.hashCode();

  }

  @Override
  public String toString() {
    return "ResendFailedMessage(failedMessageContainer=" + failedMessageContainer + ", conversationId=" + conversationId + ")";
  }
}
