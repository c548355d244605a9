/*
 * A screen action value asking for a conversation's messages before a timestamp, with equality and
 * hashing over both fields.
 */
package app.conversation4;

import action.ScreenAction;
import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreMessages extends ScreenAction {

  public final String conversationId;
  public final double beforeTimestamp;

  public LoadMoreMessages(String conversationId, double beforeTimestamp) {
    super();
    Intrinsics.checkNotNullParameter(conversationId, "conversationId");
    this.conversationId = conversationId;
    this.beforeTimestamp = beforeTimestamp;
  }

  @Override
  public boolean equals(Object other) {

    if (this == other) return true;
    if (!(other instanceof LoadMoreMessages)) return false;
    LoadMoreMessages action = (LoadMoreMessages) other;

    if (!Intrinsics.areEqual(conversationId, action.conversationId)) return false;

    // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This matches
    // doubleToLongBits in hashCode, so equal actions always hash alike.
    if (Double.compare(beforeTimestamp, action.beforeTimestamp) != 0) return false;

    return true;
  }

  @Override
  public int hashCode() {
    long bits =
        Double.doubleToLongBits(beforeTimestamp);
    // Folds the timestamp's 64 bits into 32 by XORing the high half into the low half, then adds
    // 31 times the id hash.
    return (int) (bits ^ bits >>> 32)
        + (conversationId.hashCode() * 31);
  }

  @Override
  public String toString() {
    return "LoadMoreMessages(conversationId=" + conversationId + ", beforeTimestamp=" + beforeTimestamp + ")";
  }
}
