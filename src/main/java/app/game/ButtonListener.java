package app.game;

import dk.lantevik.glguiframework.GLGUIDialogBuilder;

/**
 * Dialog button: runs the button's action if it has one, then closes its dialog unless the action
 * already did (or put another dialog on top).
 */
public final class ButtonListener implements PageSelectListener {
    final GLGUIDialogBuilder builder;
    final Runnable action;

    public ButtonListener(GLGUIDialogBuilder builder, Runnable action) {
        this.builder = builder;
        this.action = action;
    }

    @Override
    public final void select(int id) {
        if (action != null) {
            action.run();
        }
        ScreenStackManager screens = MasterGui.getInstance().screens;
        if (!screens.dialogs.isEmpty() && screens.dialogs.peek() == builder.dialog) {
            screens.closeDialog();
        }
    }
}
