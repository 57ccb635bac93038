/*
 * Queues the unlock dialog for its map on the screen stack, unlike showUnlockDialog, which pushes
 * it at once.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;

final class ShowUnlockDialogAction implements Runnable {
    final MapMetaData data;

    ShowUnlockDialogAction(MapMetaData data) {
        this.data = data;
    }

    @Override
    public final void run() {
        MasterGui.getInstance().screens.queueDialog(MapUnlocks.buildUnlockDialog(data));
    }
}
