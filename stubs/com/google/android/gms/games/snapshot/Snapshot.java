// Stand-in for Google Play services' com.google.android.gms.games.snapshot.Snapshot (only what the game calls).
package com.google.android.gms.games.snapshot;

/** An opened saved game. */
public final class Snapshot {
    final String name;
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    Snapshot(String name, long lastModifiedTimestamp, byte[] data) {
        this.name = name;
        this.metadata = new SnapshotMetadata(lastModifiedTimestamp);
        this.contents = new SnapshotContents(data);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
