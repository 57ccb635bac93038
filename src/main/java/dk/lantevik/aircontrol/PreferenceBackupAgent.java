/*
 * Backs up and restores the app's shared preferences through Android's backup service. onCreate
 * registers one SharedPreferencesBackupHelper that covers the package's default preferences file
 * and the file named "AirControl". onBackup and onRestore pass straight to BackupAgentHelper,
 * which hands the work to that registered helper.
 */
package dk.lantevik.aircontrol;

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
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, getApplicationContext().getPackageName() + "_preferences", "AirControl");
        // Data is stored in the backup set under this helper key, so a restore only reaches the
        // helper if the same key is registered here.
        addHelper("LantevikPrefs", helper);
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
        ParcelFileDescriptor newState) throws IOException {
        new StringBuilder("BackupAgent: Backup data for application ").append(getPackageName());
        super.onBackup(oldState, data, newState);
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode,
        ParcelFileDescriptor newState) throws IOException {
        new StringBuilder("BackupAgent: Restoring data for application ").append(getPackageName());
        super.onRestore(data, appVersionCode, newState);
    }
}
