/*
 * Writes the current cloud settings into the snapshot that CloudLoadTask just opened and loaded.
 * onSnapshotOpen runs on the task's worker thread, so waiting for the commit blocks there. It
 * serializes the registry, commits with the device name and played time, sends two analytics
 * events, and records the commit's timestamp as the last save time. On every path, including early
 * returns and exceptions, it posts a SaveDisconnectRunnable to the UI thread.
 */
package app.game;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

import dk.lantevik.views.GameActivity;

final class SnapshotSaveCallback implements SnapshotOpenListener {
    final long playedTimeMillis;
    final GoogleApiClient apiClient;
    final String deviceName;
    final GameActivity activity;
    final CloudSaveUtil owner;

    SnapshotSaveCallback(CloudSaveUtil owner, GoogleApiClient apiClient, String deviceName, long playedTimeMillis, GameActivity activity) {
        this.owner = owner;
        this.apiClient = apiClient;
        this.deviceName = deviceName;
        this.playedTimeMillis = playedTimeMillis;
        this.activity = activity;
    }

    @Override
    public final void onSnapshotOpen(final Snapshot snapshot) {
        if (DebugLog.flagN) {
            new StringBuilder("onSnapshotOpen() called with: snapshot = [").append(snapshot).append("]");
        }
        try {
            // Each guard reports the problem and returns, and the finally block still schedules
            // the disconnect check.
            if (snapshot == null) {
                ExceptionHandler.handleCaughtException(new IllegalArgumentException("snapshot null"));
                return;
            }
            if (apiClient == null) {
                ExceptionHandler.handleCaughtException(new IllegalArgumentException("apiClient null"));
                return;
            }
            byte[] data = CloudDeviceRegistryHolder.getInstance().toBytes();
            if (data == null) {
                ExceptionHandler.handleCaughtException(new IllegalArgumentException("data null"));
                return;
            }
            // The commit is awaited on this worker thread. The pending result is cast to the
            // commit result type.
            Snapshots.CommitSnapshotResult commitOperation = (Snapshots.CommitSnapshotResult) CloudSaveUtil.writeSnapshot(snapshot, data, deviceName, playedTimeMillis, apiClient).await();
            if (commitOperation == null) {
                ExceptionHandler.handleCaughtException(new IllegalArgumentException("commit null"));
                return;
            }
            // The size is bucketed in units of 10,000 bytes: for example, 25,000 bytes are sent as
            // the label "2" with the value 25000.
            app.game.Analytics.sendEvent("cloudsaveSavedGame", "size_of_save_in_10K", "" + (data.length / 10000), data.length);
            app.game.Analytics.sendEvent("cloudsaveSavedGame", "number_of_other_devices", "" + CloudDeviceRegistryHolder.getInstance().deviceCount(), CloudDeviceRegistryHolder.getInstance().deviceCount());

            SnapshotMetadata snapshotMetadata = commitOperation.getSnapshotMetadata();
            if (snapshotMetadata != null) {
                // Recording this timestamp makes a later non-conflict load of the same snapshot
                // skip restoring it. The timestamp is stored before the status checks below.
                PreferencesHolder.getAppPrefs().setLong("CLOUD_LAST_SAVE_TS", snapshotMetadata.getLastModifiedTimestamp());
                DebugLog.warn("CloudSaveUtilForSavedGa", "CloudSaveUtil: Saved snapshot " + (System.currentTimeMillis() - snapshotMetadata.getLastModifiedTimestamp()) + "ms ago");
            }
            if (commitOperation.getStatus() == null) {
                ExceptionHandler.handleCaughtException(new IllegalArgumentException("commitStatus null"));
                return;
            }
            if (!commitOperation.getStatus().isSuccess()) {
                // A failed commit is logged only when the debug flag is set. Nothing is retried.
                if (DebugLog.flagN) DebugLog.warn("CloudSaveUtilForSavedGa", "CloudSaveUtil: Failed to commit Snapshot.");
                return;
            }
        } catch (RuntimeException e) {
            ExceptionHandler.handleCaughtException(e);
            return;
        } finally {
            // This runs after every return and every caught exception in the try block.
            activity.runOnUiThread(new SaveDisconnectRunnable(this));
        }
    }
}
