/*
 * A field-less screen action, used only through its shared INSTANCE.
 */
package app.conversation4;

import action.ScreenAction;

public final class ClearUnreadAction extends ScreenAction {
   public static final ClearUnreadAction INSTANCE = new ClearUnreadAction();
}
