// Stand-in for Google Play services' com.google.android.gms.games.snapshot.SnapshotContents (only what the game calls).
package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** The payload of an opened saved game. */
public final class SnapshotContents {
    byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    public boolean writeBytes(byte[] content) {
        data = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return data.clone();
    }
}
