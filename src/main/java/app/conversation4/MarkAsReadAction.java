/*
 * A field-less screen action reached only through the shared INSTANCE.
 */
package app.conversation4;

import action.ScreenAction;

public final class MarkAsReadAction extends ScreenAction {
   public static final MarkAsReadAction INSTANCE = new MarkAsReadAction();
}
