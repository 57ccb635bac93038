/*
 * Holds the base, media and data paths of the AdColony layer, with static helpers that find the
 * external or internal storage root and measure free space.
 */
package app.game;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Where AdColony keeps media and data files.
 */
final class AdStorage {
	final AdManager manager;
	String basePath;
	String mediaPath;
	String dataPath;
	File mediaDir;
	File dataDir;

	AdStorage(AdManager manager) {
		this.manager = manager;
	}

	/** The external storage directory, or null when none is mounted. */
	static String getExternalPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	static String getInternalPath() {
		return AdController.getActivity().getFilesDir().getAbsolutePath();
	}

	static double availableBytes(String path) {
		try {
			final StatFs stat = new StatFs(path);
			// Free bytes are available blocks times block size, for example 1000 blocks of 4096
			// bytes give 4096000. A path StatFs rejects with a runtime exception reports 0.
			return (double) stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (RuntimeException e) {
			return 0.0;
		}
	}
}
