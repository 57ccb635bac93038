/*
 * Wraps the platform BackupManager so callers can report changed data and request restores on any
 * SDK level. On level 8 and above, the constructor creates the inner wrapper only if the manifest
 * names a backup agent whose class can be loaded. Otherwise the field stays null, so dataChanged()
 * does nothing and requestRestore() returns -1.
 */
package dk.lantevik.androidapi8;

import android.annotation.TargetApi;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.game.SdkVersion;

public class BackupManagerHandler implements BackupManagerInterface {
    private BackupManagerInner backupManagerInner;

    public BackupManagerHandler(Context context, boolean throwExceptionOnError) {
        if (SdkVersion.sdkVersion >= Build.VERSION_CODES.FROYO) {
            // The application context is used because the BackupManager kept here may outlive the
            // context that was passed in.
            context = context.getApplicationContext();
            String backupAgentName = BackupManagerInner.getBackupAgentName(context);
            if (backupAgentName != null) {
                try {
                    // Loading the class by name confirms that the agent named in the manifest
                    // exists in the app before any backup is scheduled.
                    Class.forName(backupAgentName);
                    this.backupManagerInner = new BackupManagerInner(context);
                }
                catch (ClassNotFoundException e) {
                    handleError(throwExceptionOnError, "Backup agent not found in system: " + backupAgentName + ", developer should check the AndroidManifest");
                }
            } else {
                handleError(throwExceptionOnError, "No backupAgentName in context");
            }
        }
    }

    /**
     * Depending on the flag, a setup problem either throws IllegalStateException or is only logged
     * under the tag "FourPixels", and the handler is then left inactive.
     */
    private void handleError(boolean throwExceptionOnError, String msg) {
        if (throwExceptionOnError) {
            throw new IllegalStateException(msg);
        } else {
            Log.e("FourPixels", msg);
        }
    }

    @Override
    public void dataChanged() {
        if (backupManagerInner != null) {
            backupManagerInner.dataChanged();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public int requestRestore(RestoreObserver restoreObserver) {
        if (backupManagerInner != null) {
            return backupManagerInner.requestRestore(restoreObserver);
        }
        // -1 is returned when no manager exists, whether because of the SDK level or because setup
        // failed.
        return -1;
    }
    /**
     * Kept apart so that BackupManager is only loaded on API level 8 and above.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    static final class BackupManagerInner {
        private final BackupManager backupManager;

        static String getBackupAgentName(Context context) {
            return context.getApplicationInfo().backupAgentName;
        }

        BackupManagerInner(Context context) {
            backupManager = new BackupManager(context);
        }

        void dataChanged() {
            backupManager.dataChanged();
        }

        int requestRestore(RestoreObserver restoreObserver) {
            return backupManager.requestRestore(restoreObserver);
        }
    }
}
