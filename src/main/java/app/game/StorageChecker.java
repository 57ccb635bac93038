package app.game;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Checks that the app can write to its files directory.
 */
public final class StorageChecker {

    /**
     * True if a test file can be written (and is then deleted) in context.getFilesDir().
     */
    public static boolean canWriteStorage(Context context) {
        // A fixed name, so a file left over from an earlier check is overwritten.
        File file = new File(context.getFilesDir(), "storagecheck.tmp");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(1);
            } finally {
                // Closed before returning, so the write is complete before the file is deleted.
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on success and on failure; a failed delete is ignored.
            file.delete();
        }
    }
}
