package app.game;

import java.io.File;
import java.util.HashMap;

/**
 * Cached ad assets by url: the version (last-modified) stored and the local file path.
 */
final class AdImageCache {
	final AdManager manager;
	final HashMap<String, String> versions = new HashMap<String, String>();
	boolean loaded;
	boolean pendingSave;
	/**
	 * The period is 5000 ms, and store() restarts it on each change.
	 */
	final AdTimer saveTimer = new AdTimer(5000L);

	AdImageCache(AdManager manager) {
		this.manager = manager;
	}

	final synchronized boolean isCached(String url) {
		return url != null && versions.containsKey(url);
	}

	final synchronized void store(String url, String lastModified) {
		versions.put(url, lastModified);
		pendingSave = true;
		saveTimer.startTime = System.currentTimeMillis();
	}

	/** Local path of a cached asset, or null when not cached. */
	final synchronized String lookup(String url) {
		return isCached(url) ? getPath(url) : null;
	}

	/** Local media path for an asset url. */
	final String getPath(String url) {
		if (url == null || manager.storage.mediaPath == null) {
			// This returns an empty string, not null, when there is no url or no media folder.
			return "";
		}
		// mediaPath is joined without a separator, so it must end in one. The file name is the hex
		// of url.hashCode().
		return manager.storage.mediaPath + Integer.toHexString(url.hashCode());
	}

	final void load() {
	}

	/** Forgets entries whose files are gone. */
	final synchronized void update() {
		if (manager.storage.mediaPath == null) {
			return;
		}
		// The loop walks a copy, so entries can be removed from versions meanwhile.
		for (String url : new HashMap<String, String>(versions).keySet()) {
			if (!new File(getPath(url)).exists()) {
				versions.remove(url);
			}
		}
	}

	final void save() {
		pendingSave = false;
	}

	/** Deletes media files that are no longer in the cache. */
	final synchronized void prune() {
		final File[] files = manager.storage.mediaDir == null ? null : manager.storage.mediaDir.listFiles();
		if (files == null) {
			return;
		}
		final HashMap<String, String> paths = new HashMap<String, String>();
		for (String url : versions.keySet()) {
			paths.put(getPath(url), url);
		}
		for (File f : files) {
			// Full paths are compared, so mediaDir and mediaPath must name the same folder in the
			// same form.
			if (!paths.containsKey(f.getPath())) {
				f.delete();
			}
		}
	}
}
