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
 * finish at once; a client that is not signed in gets STATUS_NOT_SIGNED_IN. A conflict arises only
 * when a test asks for one (conflictForTest).
 */
public final class Snapshots {

    private final Map<String, byte[]> savedData = new HashMap<String, byte[]>();
    private final Map<String, Long> savedTimes = new HashMap<String, Long>();
    private final Map<String, byte[]> conflictData = new HashMap<String, byte[]>();

    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        if (!client.isConnected()) {
            return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_NOT_SIGNED_IN), null));
        }
        if (!savedData.containsKey(name) && createIfNotFound) {
            savedData.put(name, new byte[0]);
            savedTimes.put(name, 0L);
        }
        // A missing name without createIfNotFound gives STATUS_OK and a null snapshot here; the
        // real call reports STATUS_SNAPSHOT_NOT_FOUND.
        final Snapshot snapshot = savedData.containsKey(name) ? new Snapshot(name, savedTimes.get(name), savedData.get(name)) : null;
        if (snapshot != null && conflictData.get(name) != null) {
            final Snapshot other = new Snapshot(name, savedTimes.get(name) + 1, conflictData.get(name));
            return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT), snapshot, other, name));
        }
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), snapshot));
    }

    /** Stores the snapshot's contents; each commit gets a later modification time than the last. */
    public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        if (!client.isConnected()) {
            return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_NOT_SIGNED_IN), null));
        }
        // The metadata change is ignored here; the real call also stores its description and
        // played time.
        final Long previous = savedTimes.get(snapshot.name);
        final long time = Math.max(System.currentTimeMillis(), previous == null ? 0 : previous + 1);
        if (conflictData.containsKey(snapshot.name) && conflictData.get(snapshot.name) == null) {
            conflictData.put(snapshot.name, snapshot.getSnapshotContents().data.clone());
            return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), new SnapshotMetadata(time)));
        }
        savedData.put(snapshot.name, snapshot.getSnapshotContents().data.clone());
        savedTimes.put(snapshot.name, time);
        return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), new SnapshotMetadata(time)));
    }

    /** Keeps the given snapshot's contents as the saved game and ends the conflict. */
    public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        conflictData.remove(conflictId);
        savedData.put(snapshot.name, snapshot.getSnapshotContents().data.clone());
        return open(client, snapshot.name, true);
    }

    /**
     * Test hook: the next commit under this name is kept as a conflicting version instead of
     * replacing the saved one, as when two devices save at once; opens then report the conflict.
     */
    public synchronized void conflictForTest(String name) {
        conflictData.put(name, null);
    }

    /** Test hook: forgets all saved games. */
    public synchronized void clear() {
        savedData.clear();
        savedTimes.clear();
        conflictData.clear();
    }

    public static final class OpenSnapshotResult implements Result {
        private final Status status;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;
        private final String conflictId;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            this(status, snapshot, null, null);
        }

        OpenSnapshotResult(Status status, Snapshot snapshot, Snapshot conflictingSnapshot, String conflictId) {
            this.status = status;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
            this.conflictId = conflictId;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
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
