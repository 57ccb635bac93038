/*
 * Persists Settings2 values in SharedPreferences, with AbstractSettings adding signing on top.
 * Each write opens an editor and commits synchronously. When backup is enabled, each write also
 * tells the backup manager that data changed. With backup disabled, a VoidBackupManager is created
 * but never called. The prefix is used only as the store's name in log messages.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import dk.lantevik.androidapi8.BackupManagerHandler;
import dk.lantevik.androidapi8.BackupManagerInterface;
import dk.lantevik.androidapi8.VoidBackupManager;

import java.util.Collections;
import java.util.Map;

/**
 * Default backend for {@link Settings2}, backed by SharedPreferences
 */
public final class PreferencesStore extends AbstractSettings {

	private final String prefix;

	private final Resources resources;
	
	private final SharedPreferences prefs;

	private final boolean backupEnabled;
	
	private final BackupManagerInterface backupManager;
	
	public PreferencesStore(Context context, String prefix, SharedPreferences sharedPreferences, boolean backupEnabled) {
		super();
		this.prefix = prefix;
		this.resources = context.getResources();
		this.prefs = sharedPreferences;
		this.backupEnabled = backupEnabled;
		// Backup debug output is on only when both the build debug flag and the device debug flag
		// are set.
		backupManager = backupEnabled ? new BackupManagerHandler(context, DebugFlags2.DEBUG && DeviceInfo.instance.debug) : new VoidBackupManager();
	}

	@Override
	public final synchronized boolean contains(String key) {
		return prefs.contains(key);
	}
	
	@Override
	protected final synchronized void removeEntry(String key, boolean removeAll) {
		// With removeAll, the editor is opened even when key itself is absent, so keys matching
		// only as a prefix are still removed. All removals land in a single commit.
		if (contains(key) || removeAll) {
			final SharedPreferences prefs1 = this.prefs;
			final SharedPreferences.Editor edit = prefs1.edit();
			edit.remove(key);
			if (removeAll) {
				// Removals are queued on the editor rather than applied to the map being iterated,
				// and take effect at commit.
				for (Map.Entry<String, ?> e1 : prefs1.getAll().entrySet()) {
					if (e1.getKey().startsWith(key)) {
						edit.remove(e1.getKey());
					}
				}
			}
			edit.commit();
			if (backupEnabled) {
				backupManager.dataChanged();
			}
		}
	}

	@Override
	public final synchronized void setString(String key, String value) {
		// A blank string deletes the key and its signature rather than storing an empty value.
		if ("".equals(value.trim()))
			removeKey(key);
		else {
			final SharedPreferences prefs1 = this.prefs;
			final SharedPreferences.Editor edit = prefs1.edit();
			edit.putString(key, value);
			edit.commit();
			if (backupEnabled) {
				backupManager.dataChanged();
			}
		}
	}

	@Override
	public final synchronized void setInt(String key, int value) {
		final SharedPreferences prefs1 = this.prefs;
		final SharedPreferences.Editor edit = prefs1.edit();
		edit.putInt(key, value);
		edit.commit();
		if (backupEnabled) {
			backupManager.dataChanged();
		}
	}

	@Override
	public final synchronized void setLong(String key, long value) {
		final SharedPreferences prefs1 = this.prefs;
		final SharedPreferences.Editor edit = prefs1.edit();
		edit.putLong(key, value);
		edit.commit();
		if (backupEnabled) {
			backupManager.dataChanged();
		}
	}

	@Override
	public final synchronized void setFloat(String key, float value) {
		final SharedPreferences prefs1 = this.prefs;
		final SharedPreferences.Editor edit = prefs1.edit();
		edit.putFloat(key, value);
		edit.commit();
		if (backupEnabled) {
			backupManager.dataChanged();
		}
	}

	@Override
	public final synchronized void setBoolean(String key, boolean value) {
		final SharedPreferences prefs1 = this.prefs;
		final SharedPreferences.Editor edit = prefs1.edit();
		edit.putBoolean(key, value);
		edit.commit();
		if (backupEnabled) {
			backupManager.dataChanged();
		}
	}

	@Override
	public final synchronized String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	@Override
	public final synchronized int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}


	@Override
	public final synchronized long getLong(String key, long def) {
		return prefs.getLong(key, def);
	}

	@Override
	public final synchronized float getFloat(String key, float def) {
		try {
			// SharedPreferences throws ClassCastException when the key holds another type; the
			// rethrow adds the key name to the message.
			return prefs.getFloat(key, def);
		} catch (Exception e) {
			throw new RuntimeException("Error on key: " + key + " : " + e.getMessage(), e);
		}
	}

	@Override
	public final synchronized boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	@Override
	public final synchronized String toString() {
		return prefs.getAll().toString();
	}

	@Override
	public final Map<String, ?> getAll() {
		return Collections.unmodifiableMap(prefs.getAll());
	}

	@Override
	public final synchronized void clear2() {
		// Removes every key in a single commit.
		prefs.edit().clear().commit();
	}

	@Override
	protected final String getName2() {
		return prefix;
	}
}
