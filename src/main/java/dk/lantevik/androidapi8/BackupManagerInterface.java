package dk.lantevik.androidapi8;

import android.app.backup.RestoreObserver;

/**
 * The backup calls the preferences make; a no-op version serves when backup is off.
 */
public interface BackupManagerInterface {

    void dataChanged();

    /**
     * Returns the backup manager's status code; VoidBackupManager always returns -1.
     */
    int requestRestore(RestoreObserver restoreObserver);
}
