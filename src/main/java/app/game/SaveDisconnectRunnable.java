/*
 * Runs on the UI thread after each save attempt. It disconnects the API client only when the
 * activity has stopped and the owner allows disconnecting after a save.
 */
package app.game;

final class SaveDisconnectRunnable implements Runnable {
    final SnapshotSaveCallback callback;

    SaveDisconnectRunnable(SnapshotSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback.activity.stopped && callback.owner.disconnectAfterSave) {
            callback.apiClient.disconnect();
        }
    }
}
