// Stand-in for Google Play services' com.google.android.gms.games.snapshot.Snapshots (only what the game calls).
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * Saved games held in memory, one slot per name, shared by all clients of this process. Calls
 * finish at once; a client that is not signed in gets STATUS_NOT_SIGNED_IN. No conflicts arise.
 */
public final class Snapshots {

    private final Map<String, byte[]> savedData = new HashMap<String, byte[]>();
    private final Map<String, Long> savedTimes = new HashMap<String, Long>();

    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        if (!client.isConnected()) {
            return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_NOT_SIGNED_IN), null));
        }
        if (!savedData.containsKey(name) && createIfNotFound) {
            savedData.put(name, new byte[0]);
            savedTimes.put(name, 0L);
        }
        final Snapshot snapshot = savedData.containsKey(name) ? new Snapshot(name, savedTimes.get(name), savedData.get(name)) : null;
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), snapshot));
    }

    /** Stores the snapshot's contents; each commit gets a later modification time than the last. */
    public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        if (!client.isConnected()) {
            return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_NOT_SIGNED_IN), null));
        }
        final Long previous = savedTimes.get(snapshot.name);
        final long time = Math.max(System.currentTimeMillis(), previous == null ? 0 : previous + 1);
        savedData.put(snapshot.name, snapshot.getSnapshotContents().data.clone());
        savedTimes.put(snapshot.name, time);
        return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), new SnapshotMetadata(time)));
    }

    /** Keeps the given snapshot's contents as the saved game. */
    public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        return open(client, snapshot.name, true);
    }

    /** Test hook: forgets all saved games. */
    public synchronized void clear() {
        savedData.clear();
        savedTimes.clear();
    }

    public static final class OpenSnapshotResult implements Result {
        private final Status status;
        private final Snapshot snapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            this.status = status;
            this.snapshot = snapshot;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return null;
        }

        public String getConflictId() {
            return null;
        }
    }

    public static final class CommitSnapshotResult implements Result {
        private final Status status;
        private final SnapshotMetadata metadata;

        CommitSnapshotResult(Status status, SnapshotMetadata metadata) {
            this.status = status;
            this.metadata = metadata;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public SnapshotMetadata getSnapshotMetadata() {
            return metadata;
        }
    }
}
