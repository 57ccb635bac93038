package app.game;

import dk.lantevik.glguiframework.GLGUIDialogCreator;
import dk.lantevik.glguiframework.GLGUIDialogCreator.Dialogs;

/**
 * "Purchase" on the need-more-coins dialog: opens the coin store; the callback runs when the
 * store is closed.
 */
public final class PurchaseAction implements Runnable {

    private final Runnable callback;

    public PurchaseAction(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Dialog store = GLGUIDialogCreator.create(Dialogs.DIALOG_PURCHASE_DIAMONDS, null);
        // The callback is set before the dialog is shown, so the store is never open without it.
        store.onDismiss = callback;
        MasterGui.getInstance().showDialog(store);
    }
}
