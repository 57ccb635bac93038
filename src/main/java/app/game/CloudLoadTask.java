/*
 * Opens the "Cloud" snapshot and applies its data. onPreExecute starts the open request on the
 * calling thread, doInBackground2 waits for it on the worker and loads the data, and onPostExecute
 * reports the result to the load callback. If the open reports a conflict, both snapshots are
 * loaded and the conflict may be resolved in favour of the main one, after which a fresh load is
 * started. The listener is called only for an open without a conflict, and only after the owner's
 * loaded flag has been set.
 */
package app.game;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;

final class CloudLoadTask extends SimplerAsyncTask<Void, Boolean> {

    private final GoogleApiClient apiClient;
    private final SnapshotOpenListener listener;
    private final int activityId;
    private final LoadResultListener loadCallback;
    PendingResult<Snapshots.OpenSnapshotResult> openCall;
    final CloudSaveUtil owner;

    CloudLoadTask(CloudSaveUtil cloudSaveUtil, GoogleApiClient apiClient, SnapshotOpenListener listener, int activityId, LoadResultListener loadCallback) {
        this.owner = cloudSaveUtil;
        this.apiClient = apiClient;
        this.listener = listener;
        this.activityId = activityId;
        this.loadCallback = loadCallback;
        // A shared counter gives each task a distinct tag for its log lines.
        tag = "CloudLoadTask ActivityId=" + SharedCounter.getInstance().count++;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The true argument makes the open create the snapshot if it does not exist yet.
        openCall = Games.Snapshots.open(apiClient, "Cloud", true);
        if (DebugLog.flagN) {
            new StringBuilder("CloudSaveUtil.loadFromSavedGames - onPreExecute ").append(tag);
        }
        if (openCall == null) {
            DebugLog.log("CloudSave: null pending");
            ExceptionHandler.handleCaughtException(new IllegalStateException("null pending"));
        }
    }

    private Boolean loadSnapshot(Void... params) {
        if (openCall == null) {
            ExceptionHandler.handleCaughtException(new IllegalStateException("null pending"));
            return false;
        }
        if (DebugLog.flagN) {
            new StringBuilder("doInBackground() called with: params = [").append(params).append("]");
        }

        try {
            // await blocks the worker thread until the open finishes.
            Snapshots.OpenSnapshotResult openResult = openCall.await();
            if (openResult == null) {
                ExceptionHandler.handleCaughtException(new IllegalStateException("null openResult"));
                return false;
            }
            int status = openResult.getStatus().getStatusCode();
            boolean isConflict = (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT);

            if (DebugLog.flagN) {
                new StringBuilder("CloudSaveUtil CloudLoadTask.doInBackground ").append(tag)
                        .append(": result status ").append(status).append(", ").append(openResult.getStatus())
                        .append(this);
            }
            // Any other status skips the loading and falls through to return false.
            if (status == GamesStatusCodes.STATUS_OK || isConflict) {
                if (isConflict) {
                    // The conflicting snapshot is applied first and the main snapshot second, so
                    // the main snapshot's data is the last to be applied.
                    CloudSaveUtil.loadDataFromSnapshot(owner, openResult.getConflictingSnapshot(), activityId, true);
                }
                Snapshot snapshot = openResult.getSnapshot();
                CloudSaveUtil.loadDataFromSnapshot(owner, snapshot, activityId, isConflict);
                // Resolving keeps the main snapshot. Conflicts are left unresolved when the
                // registry's version check fails.
                if (isConflict && CloudDeviceRegistryHolder.getInstance().isVersionCompatible()) {
                    Games.Snapshots.resolveConflict(apiClient, openResult.getConflictId(), snapshot);
                    DebugLog.logObject(this, activityId, tag + ": Load from cloud, resolve conflict id=" + openResult.getConflictId());
                    if (DebugLog.flagN) {
                        new StringBuilder("CloudSaveUtil CloudLoadTask.doInBackground ").append(tag)
                                .append(": Load Conflict resolved");
                    }
                    // The reload passes the same callback and listener to a new task, which
                    // becomes the owner's current task. loadFromCloud cancels the previous current
                    // task's open call and worker.
                    owner.loadFromCloud(apiClient, activityId, loadCallback, listener);
                }
                // Setting this flag is what lets CloudSaveUtil.saveToCloud go ahead.
                owner.loaded = true;
                if (DebugLog.flagN) {
                    new StringBuilder("CloudSaveUtil CloudLoadTask.doInBackground ").append(tag)
                            .append(": Load Successful");
                }
                // On a conflict the listener is not called here. If the conflict was resolved, the
                // reload started above carries the same listener.
                if (!isConflict && listener != null) {
                    listener.onSnapshotOpen(snapshot);
                }
                return true;
            }
        } catch (RuntimeException e) {
            ExceptionHandler.handleCaughtException(e);
        }
        // This is reached on a non-OK, non-conflict status or after a caught RuntimeException.
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean success) {
        // A null callback means nobody is told the result.
        if (loadCallback != null) {
            if (success) {
                loadCallback.onSuccess();
            } else {
                loadCallback.onFailure();
            }
        }
    }

    @Override
    protected final Boolean doInBackground2(Void... params) {
        return loadSnapshot(params);
    }
}
