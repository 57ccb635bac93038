package app.game;

import java.io.File;

/**
 * A data file in the AdColony data folder.
 */
final class AdFile {
	final String name;

	AdFile(String name) {
		this.name = name;
	}

	/** The file, or null before storage is configured. */
	final File getFile() {
		final String dataPath = AdController.manager.storage.dataPath;
		// The path is looked up on every call, so the file follows storage changes.
		return dataPath == null ? null : new File(dataPath, name);
	}
}
