package app.game;

/**
 * Makes sure the hashing key is set up before stored values are read.
 */
public final class KeyInitializer {

    public static void initKey() {
        // Call this before any stored value is read.
        KeyDeriver.initKey();
    }
}
