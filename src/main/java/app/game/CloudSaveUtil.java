/*
 * Singleton that coordinates cloud save and cloud load through one snapshot. A save is done as a
 * load: saveToCloud starts a CloudLoadTask with a SnapshotSaveCallback as its listener, so the
 * snapshot is opened and merged first, and the callback then writes it back. The loaded flag is
 * cleared when a load starts and set by the task after a successful open, and saves are ignored
 * while it is false. The last-save and last-load timestamps in the app preferences decide whether
 * a snapshot's data is applied.
 */
package app.game;

import android.os.Build;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import dk.lantevik.gameservices.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.Date;

public final class CloudSaveUtil {

    /**
     * This field is written on the load task's worker thread and read on the caller's thread,
     * hence volatile.
     */
    public volatile boolean loaded;

    private static final CloudSaveUtil INSTANCE = new CloudSaveUtil();

    private CloudLoadTask cloudLoadTask;

    /**
     * SaveDisconnectRunnable reads this after each save attempt. It starts true.
     */
    boolean disconnectAfterSave;

    public static CloudSaveUtil getInstance() {
        return INSTANCE;
    }

    private CloudSaveUtil() {
        disconnectAfterSave = true;
        loaded = false;
    }

    public final void saveToCloud(final BaseGameActivity activity, final long playedTimeMillis) {
        if (DebugLog.flagN) {
            new StringBuilder("savePrefsToCloud() called with: activity = [").append(activity)
                    .append("], playedTimeMillis = [").append(playedTimeMillis).append("]");
        }
        // The save is silently skipped unless the user is signed in, the version check passes and
        // a load has completed.
        if (activity.isSignedIn() && CloudDeviceRegistryHolder.getInstance().isVersionCompatible() && loaded) {
            final GoogleApiClient apiClient = activity.getApiClient();
            final int actId = activity.instanceId;
            if (DebugLog.flagN) {
                new StringBuilder("saveSnapshot() called with: act = [").append(activity).append("], apiClient = [")
                        .append(apiClient).append("], actId = [").append(actId).append("], playedTimeMillis = [")
                        .append(playedTimeMillis).append("]");
            }
            // The model name becomes the snapshot's description through writeSnapshot.
            final String deviceName = Build.MODEL;
            if (DeviceInfo.instance.debug) {
                DebugLog.warn("CloudSaveUtilForSavedGa", "Cloud.saveSnapshot(): on save prefs to Cloud");
            }
            // No load callback is passed, so the outcome is seen only through the save callback.
            loadFromCloud(apiClient, actId, null, new SnapshotSaveCallback(this, apiClient, deviceName, playedTimeMillis, activity));
        }
    }

    public final void loadFromCloud(GoogleApiClient googleApiClient, int activityId, LoadResultListener loadCallback, SnapshotOpenListener listener) {
        if (DebugLog.flagN) {
            new StringBuilder("CloudSaveUtil(").append(activityId).append(").loadFromSavedGames");
        }
        // Clearing the flag first blocks saves until this new load succeeds.
        loaded = false;
        if (cloudLoadTask != null)
        {
            // At most one load task is kept. Its pending open is cancelled and its worker
            // interrupted before it is replaced.
            cloudLoadTask.openCall.cancel();
            cloudLoadTask.worker.cancel(true);
        }
        cloudLoadTask = new CloudLoadTask(this, googleApiClient, listener, activityId, loadCallback);
        cloudLoadTask.execute(null, new Void[0]);
    }

    public static String getLastSaveTime() {
        // A missing timestamp reads as 0, which prints as the epoch in the default time zone.
        Date date = new Date(PreferencesHolder.getAppPrefs().getLong("CLOUD_LAST_SAVE_TS", 0));
        return date.toString();
    }

    public static String getLastLoadTime() {
        Date date = new Date(PreferencesHolder.getAppPrefs().getLong("CLOUD_LAST_LOAD_TS", 0));
        return date.toString();
    }

    static PendingResult writeSnapshot(Snapshot snapshot, byte[] data, String desc, long playedTimeMillis, GoogleApiClient mGoogleApiClient) {
        if (DebugLog.flagN) {
            new StringBuilder("writeSnapshot() called with: snapshot = [").append(snapshot).append("], data = [")
                    .append(data).append("], desc = [").append(desc).append("], coverImage = [").append((Object) null)
                    .append("], playedTimeMillis = [").append(playedTimeMillis).append("], mGoogleApiClient = [")
                    .append(mGoogleApiClient).append("]");
        }
        // Set the data payload for the snapshot
        snapshot.getSnapshotContents().writeBytes(data);

        SnapshotMetadataChange.Builder builder = new SnapshotMetadataChange.Builder();

        // A null description leaves the snapshot's description untouched.
        if (desc != null) {
            builder.setDescription(desc);
        }

        // A played time of zero or less is not sent.
        if (playedTimeMillis > 0) {
            builder.setPlayedTimeMillis(playedTimeMillis);
        }

        SnapshotMetadataChange metadataChange = builder.build();
        // The caller awaits the returned result to learn whether the commit succeeded.
        return Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, metadataChange);
    }

    /**
     * Loads the snapshot's data into the cloud settings, unless it was already saved or loaded.
     */
    static void loadDataFromSnapshot(CloudSaveUtil cloudSaveUtil, Snapshot snapshot, int activityId, boolean isConflict) {
        if (DebugLog.flagN) {
            new StringBuilder("loadDataFromSnapshot() called with: snapshot = [").append(snapshot)
                    .append("], actId = [").append(activityId).append("], isConflict = [").append(isConflict).append("]");
        }
        final long lastSaveTs = PreferencesHolder.getAppPrefs().getLongOrZero("CLOUD_LAST_SAVE_TS");
        final long lastLoadTs = PreferencesHolder.getAppPrefs().getLongOrZero("CLOUD_LAST_LOAD_TS");
        final long lastModifiedTimestamp = snapshot.getMetadata().getLastModifiedTimestamp();
        // This parses as (!isConflict && lastSaveTs >= ts) || lastLoadTs == ts. For example, with
        // lastSave 1000 and a snapshot at 900, a non-conflict load is skipped. With lastLoad 800,
        // a conflicting snapshot at 900 is applied.
        if (!isConflict && lastSaveTs >= lastModifiedTimestamp || lastLoadTs == lastModifiedTimestamp) {
            if (DebugLog.flagN) {
                new StringBuilder("CloudSaveUtil: Load from cloud - data restore skipped as data already loaded, age vs lastSave ")
                        .append(lastSaveTs - lastModifiedTimestamp).append(", age vs lastLoad ")
                        .append(lastLoadTs - lastModifiedTimestamp)
                        .append("(negative means snapshot was newer which should not happen)");
            }
            // dropping data from old save
        } else {
            try {
                byte[] data = snapshot.getSnapshotContents().readFully();
                // Null or empty contents are not applied, but the load timestamp below is still
                // recorded.
                if (data != null && data.length > 0)
                CloudDeviceRegistryHolder.getInstance().fromBytes(data);
                DebugLog.logObject(cloudSaveUtil, activityId, "CloudSaveUtil("+ activityId + "): Load data from cloud: conflict=" + isConflict +
                ", lastSaveTimestamp=" + lastSaveTs + ", lastLoadTimestamp=" + lastLoadTs + ", snapshotTimestamp=" + lastModifiedTimestamp);
                if (DebugLog.flagN) {
                    new StringBuilder("CloudSaveUtil: Load from cloud snapshot age ")
                            .append(System.currentTimeMillis() - lastModifiedTimestamp);
                }
            } catch (IOException e) {
                // After a read failure the timestamp is still recorded, so the same snapshot is
                // not retried.
                ExceptionHandler.handleCaughtException(new RuntimeException("IOException during cloud load get data", e));
            }
            // Storing the snapshot's timestamp makes the equality check above skip this same
            // snapshot on later loads.
            PreferencesHolder.getAppPrefs().setLong("CLOUD_LAST_LOAD_TS", snapshot.getMetadata().getLastModifiedTimestamp());
        }
    }
}
