/*
 * Holds one shared CloudDeviceRegistry in a public static field; getInstance throws
 * IllegalStateException until something assigns it, so callers can check isInitialized first.
 */
package app.game;

public final class CloudDeviceRegistryHolder {

    public static CloudDeviceRegistry instance;

    public static boolean isInitialized() { return instance != null; }

    public static CloudDeviceRegistry getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized yet");
        }

        return instance;
    }
}
