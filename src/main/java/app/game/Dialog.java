package app.game;

/**
 * Screen shown above the screen stack; back closes it (when dismissOnBack) and runs closeAction.
 */
public class Dialog extends Screen {
    /**
     * Back closes the dialog (true for every dialog the builder makes).
     */
    public boolean dismissOnBack = true;
    public Runnable closeAction;
    public boolean fullWidthContent;
    public Runnable onDismiss;
    public boolean continuousRender;

    public Dialog() {
        super(false);
        // Drawn above the screens, whose widgets start at z 1000.
        zOrderOverride = 2000;
    }

    public final void addGroup(Group group) {
        addChild(group);
    }

    public final void addLayout(Layout layout) {
        addGroup(layout);
    }

    @Override
    public boolean onBackPressed() {
        // The dialog closes before closeAction runs, so the action can open another dialog on top.
        MasterGui.getInstance().screens.closeDialog();
        if (closeAction != null) {
            closeAction.run();
        }
        // Back is always consumed, so it never reaches the screen below.
        return true;
    }

    public final void h_() {
        MasterGui.getInstance().showDialog(this);
    }
}
