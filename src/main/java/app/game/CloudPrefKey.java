/*
 * Typed, immutable descriptor for a setting kept by a cloud settings manager. It holds a key name,
 * a sync type telling how stored values are combined, a default value and the value's class.
 * Instances come only from the static factories, each of which fixes one sync type, and withSuffix
 * derives variant keys from an existing one.
 */
package app.game;

import dk.lantevik.resources.CloudSettingsManagerIf;

public final class CloudPrefKey<T> {
	public final String key;
	final CloudSettingsManagerIf.PrefKeyType syncType;
	final T defaultValue;
	final Class<T> valueType;

	public static <T> CloudPrefKey<T> maxKey(String key, T defaultValue, Class<T> valueType) {
		return new CloudPrefKey<T>(key, CloudSettingsManagerIf.PrefKeyType.Max, defaultValue, valueType);
	}

	public static <T> CloudPrefKey<T> latestKey(String key, T defaultValue, Class<T> valueType) {
		return new CloudPrefKey<T>(key, CloudSettingsManagerIf.PrefKeyType.Latest, defaultValue, valueType);
	}

	public static <T> CloudPrefKey<T> notInCloudKey(String key, T defaultValue, Class<T> valueType) {
		return new CloudPrefKey<T>(key, CloudSettingsManagerIf.PrefKeyType.NotInCloud, defaultValue, valueType);
	}

	/**
	 * Sum keys always default to zero: integer 0 here, and MaskedInt.ZERO in the object variant
	 * below.
	 */
	public static CloudPrefKey<Integer> sumIntKey(String key) {
		return new CloudPrefKey<Integer>(key, CloudSettingsManagerIf.PrefKeyType.Sum, 0, Integer.class);
	}

	public static CloudPrefKey<MaskedInt> sumObjectKey(String key) {
		return new CloudPrefKey<MaskedInt>(key, CloudSettingsManagerIf.PrefKeyType.Sum, MaskedInt.ZERO, MaskedInt.class);
	}

	private CloudPrefKey(String key, CloudSettingsManagerIf.PrefKeyType syncType, T defaultValue, Class<T> valueType) {
		this.key = key;
		this.syncType = syncType;
		this.defaultValue = defaultValue;
		this.valueType = valueType;
	}

	/**
	 * Returns a copy of this key whose name has the given suffix appended
	 */
	public CloudPrefKey<T> withSuffix(String suffix) {
		// Sync type, default and value class carry over unchanged; for example, key "score" with
		// suffix "_2" gives "score_2".
		return new CloudPrefKey<T>(key + suffix, syncType, defaultValue, valueType);
	}

	/**
	 * Throws so that a key concatenated into a string, or used where a plain name is expected,
	 * fails at once instead of yielding an object description.
	 */
	@Override
	public String toString() {
		throw new UnsupportedOperationException("Are we trying to use cloud prefkey as old-style key?");
	}
}
