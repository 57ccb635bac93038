package app.game;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;

/**
 * Redirects storage locations into a subdirectory of the base context's ones, and namespaces
 * preference files with the prefix.
 */
final class SubdirContextWrapper extends ContextWrapper {
    private final String prefix;
    private final String subdir;

    public SubdirContextWrapper(Context base, String prefix, String subdir) {
        super(base);
        this.prefix = prefix;
        this.subdir = subdir;
    }

    /**
     * Returns {@link File} that will be created in a subdirectory.
     *
     * @param name database name.
     * @return database path.
     * @see Context#getDatabasePath(String)
     */
    @Override
    public final File getDatabasePath(String name) {
        // The directory is created on every lookup and the mkdirs result is ignored, so a failure
        // only shows when the database is opened.
        File dir = new File(super.getDatabasePath(name).getParentFile(), subdir);
        dir.mkdirs();
        return new File(dir, name);
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Opens by the redirected path; the mode argument is not used.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Same as above, with the error handler passed on.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }

    /**
     * Gets subdir of internal file directory.
     *
     * @return internal file directory.
     */
    @Override
    public final File getFilesDir() {
        // Unlike getDatabasePath, this does not create the subdirectory.
        return new File(super.getFilesDir(), subdir);
    }

    /**
     * Gets subdir of external file directory.
     *
     * @param type The type of files directory to return.
     * @return external file directory.
     * @see Context#getExternalFilesDir(String)
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public final File getExternalFilesDir(String type) {
        // If the base returns null, null is returned as well.
        File base = super.getExternalFilesDir(type);
        return base == null ? null : new File(base, subdir);
    }

    /**
     * Gets subdir of cache directory.
     *
     * @return Cache directory.
     */
    @Override
    public final File getCacheDir() {
        return new File(super.getCacheDir(), subdir);
    }

    /**
     * Gets subdir of external cache directory.
     *
     * @return cache directory.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public final File getExternalCacheDir() {
        File base = super.getExternalCacheDir();
        return base == null ? null : new File(base, subdir);
    }

    /**
     * Gets shared preferences. The file name will be prefixed with the prefix.
     *
     * @param name Filename.
     * @param mode Android file mode.
     */
    @Override
    public final SharedPreferences getSharedPreferences(String name, int mode) {
        // The prefix and a colon go before the name, so prefix "p" and name "settings" give
        // "p:settings".
        return super.getSharedPreferences(this.prefix + ":" + name, mode);
    }
}
