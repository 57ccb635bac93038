// Stand-in for Google Play services' com.google.android.gms.games.snapshot.SnapshotMetadata (only what the game calls).
package com.google.android.gms.games.snapshot;

/** Metadata of a saved game. */
public final class SnapshotMetadata {
    private final long lastModifiedTimestamp;

    SnapshotMetadata(long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
