/*
 * Callback that receives the snapshot a load task opened without a conflict.
 */
package app.game;

import com.google.android.gms.games.snapshot.Snapshot;

public interface SnapshotOpenListener
{
    void onSnapshotOpen(Snapshot snapshot);
}
