/*
 * Global options held as mutable public fields with their defaults, covering rendering, music,
 * axis direction, touch points, memory levels and debug flags.
 */
package app.game;

public final class GameSettings {

    public boolean disableDither = false;
    public boolean musicEnabled = true;
    public boolean yAxisDown = false;
    public boolean fullscreen = false;
    public boolean keepContext = false;
    public boolean showFrameRate = false;
    /**
     * Preference key that is not kept in the cloud and defaults to 0.
     */
    public static final CloudPrefKey<Integer> LOW_MEMORY_LEVEL = CloudPrefKey
            .notInCloudKey("lowMemoryLevel", 0, Integer.class);
    public int maxTouchPoints = 2;
    public int maxStoredLowMemoryLevel = 1;
    public int maxLowMemoryLevel = 7;
    public float maxExtraScale = 0.8f;
    public boolean debugOverlay = false;
    /** Paths drawn as textured line draw calls rather than scaled trail meshes. */
    public boolean texturedLines = false;

}
