/*
 * Keys for the cached online properties text and its refresh time, both created with
 * notInCloudKey.
 */
package app.game;

public final class CloudPrefKeys {

	public static final CloudPrefKey<Long> timestampKey = CloudPrefKey.notInCloudKey("opropTs", 0l, Long.class);
	public static final CloudPrefKey<String> propertiesKey = CloudPrefKey.notInCloudKey("onlineProperties", "", String.class);

}
