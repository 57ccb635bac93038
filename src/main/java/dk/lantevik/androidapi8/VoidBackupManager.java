package dk.lantevik.androidapi8;

import android.app.backup.RestoreObserver;

/**
 * Used when backup is off: nothing is backed up and no restore is requested.
 */
public class VoidBackupManager implements BackupManagerInterface {

    @Override
    public void dataChanged() {
    }

    @Override
    public int requestRestore(RestoreObserver restoreObserver) {
        // -1 tells the caller that no restore was started; the observer is never called.
        return -1;
    }
}
