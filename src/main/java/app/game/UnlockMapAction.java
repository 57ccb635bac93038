/*
 * Runs from the unlock dialog's button. It spends the map's price, logged as "Map" plus its
 * uniqueId. On success it stores the map's unlock flag, closes the dialog and re-renders the
 * screens; when coins fall short it shows the need-more-coins dialog.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.glguiframework.GLGUIDialogCreator.Dialogs;

final class UnlockMapAction implements Runnable {
    final MapMetaData data;

    UnlockMapAction(MapMetaData data) {
        this.data = data;
    }

    @Override
    public final void run() {
        final int price = data.price;
        final boolean canSpend = MapUnlocks.spendCoins(new MaskedInt(price), "Map" + data.uniqueId);
        if (canSpend) {
            CloudDeviceRegistryHolder.getInstance().setValue(MapUnlocks.unlockKey(data), new MaskedBoolean(true));
            MasterGui.getInstance().screens.closeDialog();
            MasterGui.getInstance().screens.render();
        } else {
            MasterGui.getInstance().showDialog(Dialogs.NEED_MORE_COINS);
        }
    }
}
