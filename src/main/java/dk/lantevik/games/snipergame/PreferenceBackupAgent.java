/*
 * Backup agent that backs up two shared-preference files through one
 * SharedPreferencesBackupHelper. onBackup and onRestore only build a message and pass the work to
 * BackupAgentHelper. BackupManagerHandler checks that a class like this one is named in the
 * manifest.
 */
package dk.lantevik.games.snipergame;

import android.annotation.TargetApi;
import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.FROYO)
public class PreferenceBackupAgent extends BackupAgentHelper {

    @Override
    public void onCreate() {
        // packageName + "_preferences" is the file that default shared preferences are stored in.
        SharedPreferencesBackupHelper prefs = new SharedPreferencesBackupHelper(this, getApplicationContext().getPackageName() + "_preferences", "tjcPrefrences");
        // Restored data is sent to helpers by this key, so changing it would orphan existing
        // backups.
        addHelper("FourPixelsPrefs", prefs);
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
            throws IOException {
        new StringBuilder("BackupAgent: Backup data for application ").append(getPackageName());
        super.onBackup(oldState, data, newState);
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
            throws IOException {
        new StringBuilder("BackupAgent: Restoring data for application ").append(getPackageName());
        super.onRestore(data, appVersionCode, newState);
    }
}
