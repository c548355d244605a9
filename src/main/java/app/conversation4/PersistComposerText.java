/*
 * A screen action value carrying a conversation id and the composer's current text. It is compared
 * and hashed over both fields, so equal pairs count as the same action.
 */
package app.conversation4;

import action.ScreenAction;
import kotlin.jvm.internal.Intrinsics;

public final class PersistComposerText extends ScreenAction {

  public final String conversationId;
  public final String composerText;

  public PersistComposerText(String conversationId, String composerText) {
    super();

    // Both values must be non-null, which lets hashCode call them directly; an empty composer text
    // is still accepted.
    Intrinsics.checkNotNullParameter(conversationId, "conversationId");
    Intrinsics.checkNotNullParameter(composerText, "composerText");

    this.conversationId = conversationId;
    this.composerText = composerText;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PersistComposerText)) return false;
    PersistComposerText composer = (PersistComposerText) other;
    if (!Intrinsics.areEqual(conversationId, composer.conversationId)) return false;
    if (!Intrinsics.areEqual(composerText, composer.composerText)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The hash is 31 times the id hash plus the text hash. For example, id hash 2 and text hash 5
    // give 67.
    return (conversationId.hashCode() * 31)
        + composerText.hashCode();

  }

  @Override
  public String toString() {
    return "PersistComposerText(conversationId=" + conversationId + ", composerText=" + composerText + ")";
  }
}
