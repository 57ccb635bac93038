// Stand-in for Google Play services' com.google.android.gms.games.snapshot.SnapshotMetadataChange (only what the game calls).
package com.google.android.gms.games.snapshot;

/** Changes to a saved game's metadata, applied on commit. */
public final class SnapshotMetadataChange {
    final String description;
    final long playedTimeMillis;

    SnapshotMetadataChange(String description, long playedTimeMillis) {
        this.description = description;
        this.playedTimeMillis = playedTimeMillis;
    }

    public static final class Builder {
        private String description;
        private long playedTimeMillis = -1;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            this.playedTimeMillis = playedTimeMillis;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description, playedTimeMillis);
        }
    }
}
