/*
 * A field-less screen action used only through its shared INSTANCE.
 */
package app.conversation4;

import action.ScreenAction;

public final class RetryConnectionAction extends ScreenAction {
   public static final RetryConnectionAction INSTANCE = new RetryConnectionAction();
}
