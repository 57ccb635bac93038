package app.game;

import dk.lantevik.glguiframework.GLGUIDialogBuilder;

/**
 * Dialog button: closes its dialog when the builder made it cancelable, then runs the button's
 * action if it has one.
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
        // A cancelable dialog closes before the action, which may open another dialog; a
        // non-cancelable one (map unlock) is left to its action.
        ScreenStackManager screens = MasterGui.getInstance().screens;
        // The peek check keeps an older button from closing a different dialog that is now on top.
        if (GLGUIDialogBuilder.getCancelable(builder) && !screens.dialogs.isEmpty() && screens.dialogs.peek() == builder.dialog) {
            screens.closeDialog();
        }
        // A null action makes the button only close the dialog.
        if (action != null) {
            action.run();
        }
    }
}
