/*
 * A screen action value pairing an ActivityData value with a conversation id. The typing
 * coroutines build it to send typing start and stop to the view model.
 */
package app.conversation4;

import action.ScreenAction;
import activitydata.ActivityData;
import kotlin.jvm.internal.Intrinsics;

public final class SendActivityData extends ScreenAction {

  public final ActivityData activityData;
  public final String conversationId;

  public SendActivityData(ActivityData activityData, String conversationId) {
    super();

    Intrinsics.checkNotNullParameter(activityData, "activityData");
    Intrinsics.checkNotNullParameter(conversationId, "conversationId");

    this.activityData = activityData;
    this.conversationId = conversationId;
  }

  @Override
  public boolean equals(Object other) {

    if (this == other) return true;
    if (!(other instanceof SendActivityData)) return false;
    SendActivityData data = (SendActivityData) other;
    // activityData is compared by reference, so two distinct objects that are equal by equals
    // would make the actions unequal. The typing coroutines pass the shared TYPING_START and
    // TYPING_STOP values.
    if (activityData != data.activityData) return false;

    if (!Intrinsics.areEqual(conversationId, data.conversationId))
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    // The hash is 31 times the activity data hash plus the id hash; both fields are non-null.
    return activityData.hashCode() * 31 + conversationId.hashCode();
  }

  @Override
  public String toString() {
    return "SendActivityData(activityData=" + activityData + ", conversationId=" + conversationId + ")";
  }
}
