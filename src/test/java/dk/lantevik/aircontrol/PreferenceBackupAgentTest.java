/*
 * Backs up the app's preference files through PreferenceBackupAgent, deletes them, restores them
 * from the entities produced, and checks the files come back byte for byte. The nested shadow
 * gives Robolectric the file copy that FileBackupHelperBase does natively. It writes one entity
 * per file on backup and writes an entity's bytes back to its file on restore. Three preference
 * files are written, but only two are expected in the backup.
 */
package dk.lantevik.aircontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowBackupDataOutput;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreferenceBackupAgentTest.ShadowFileBackupHelperBase.class)
public class PreferenceBackupAgentTest {

    /** The platform's native file backup (absent under Robolectric): each file is one entity. */
    @Implements(className = "android.app.backup.FileBackupHelperBase", isInAndroidSdk = false)
    public static class ShadowFileBackupHelperBase {
        /**
         * Pairs files[i] with keys[i], so both arrays must be the same length. oldState and
         * newState are ignored, so every call writes all files whatever an earlier backup stored.
         */
        @Implementation
        protected static void performBackup_checked(ParcelFileDescriptor oldState, BackupDataOutput data,
                ParcelFileDescriptor newState, String[] files, String[] keys) {
            try {
                for (int i = 0; i < files.length; i++) {
                    byte[] bytes = Files.readAllBytes(new File(files[i]).toPath());
                    data.writeEntityHeader(keys[i], bytes.length);
                    data.writeEntityData(bytes, bytes.length);
                }
            } catch (IOException e) {
                // An unreadable file fails the whole backup call with an unchecked exception
                // instead of being skipped.
                throw new UncheckedIOException(e);
            }
        }

        @Implementation
        protected boolean writeFile(File f, BackupDataInputStream in) {
            try {
                // The array is sized from the entity, so the file receives exactly the bytes the
                // backup wrote for it.
                byte[] bytes = new byte[in.size()];
                in.read(bytes);
                Files.write(f.toPath(), bytes);
                return true;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Test
    public void backsUpAndRestoresThePreferenceFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The default preferences file is named packageName_preferences. The expected key below is
        // built from the same name.
        String defaults = app.getPackageName() + "_preferences";
        // Uses commit rather than apply so the XML files are on disk before their bytes are read.
        app.getSharedPreferences(defaults, 0).edit().putInt("PREF_KEY_PREVIOUS_VERSION", 31).commit();
        app.getSharedPreferences("AirControl", 0).edit().putInt("messageOfDay", 4).commit();
        // A third file the agent must leave out: it is absent from the expected key list.
        app.getSharedPreferences(app.getPackageName() + "_nonBackupablePrefs", 0).edit().putInt("x", 1).commit();
        File defaultsFile = prefsFile(app, defaults);
        File airControlFile = prefsFile(app, "AirControl");
        // Snapshots taken before backup are the reference for the comparison after restore.
        byte[] defaultsBytes = Files.readAllBytes(defaultsFile.toPath());
        byte[] airControlBytes = Files.readAllBytes(airControlFile.toPath());

        PreferenceBackupAgent agent = BackupAgentController.of(new PreferenceBackupAgent()).create().get();
        BackupDataOutput out = BackupDataOutputFactory.newInstance();
        // the state file is left open: closing a descriptor needs java.io opened to Robolectric
        ParcelFileDescriptor state = ParcelFileDescriptor.open(new File(app.getCacheDir(), "backup.state"),
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
        agent.onBackup(null, out, state);
        List<BackupDataEntity> entities = ((ShadowBackupDataOutput) Shadow.extract(out)).getEntities();
        List<String> keys = new ArrayList<String>();
        for (BackupDataEntity e : entities) {
            keys.add(e.key());
        }
        // Exact list equality checks the order of the entities and the LantevikPrefs: prefix on
        // each key, as well as which files are included.
        assertEquals(List.of("LantevikPrefs:" + defaults, "LantevikPrefs:AirControl"), keys);

        // Deleting the files first makes the restore recreate them rather than leave the originals
        // in place.
        defaultsFile.delete();
        airControlFile.delete();
        BackupDataInputBuilder in = BackupDataInputBuilder.newBuilder();
        for (BackupDataEntity e : entities) {
            in.addEntity(e);
        }
        // Passes the same 31 that was stored under PREF_KEY_PREVIOUS_VERSION as the restore's app
        // version code.
        agent.onRestore(in.build(), 31, state);
        assertArrayEquals(defaultsBytes, Files.readAllBytes(defaultsFile.toPath()));
        assertArrayEquals(airControlBytes, Files.readAllBytes(airControlFile.toPath()));
    }

    /**
     * Path of a SharedPreferences file: the data dir, then shared_prefs, then the name plus .xml.
     */
    private static File prefsFile(Context context, String name) {
        return new File(new File(context.getDataDir(), "shared_prefs"), name + ".xml");
    }
}
