package app.game;

import dk.lantevik.gameplatform.systems.TimeSystem;
import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.views.GameEventActivity;

public final class Engine {
    public static volatile boolean glReady;
    public static GameEventActivity activity;
    public static ScreenConfig screenConfig;
    public static GameSettings settings;
    public static TextureLibrary longTextures;
    public static TextureLibrary shortTextures;
    public static TextureLibrary gameTextures;
    public static TextureLibrary guiTextures;
    public static BoxDrawable boxDrawable;
    public static RenderList backgroundLayer;
    public static RenderList gameLayer;
    public static RenderList overlayLayer;
    public static EventHandler eventHandler;
    public static TextureManager textureManager;
    public static Camera camera;
    public static ObjectPoolRegistry objectPools;
    /** The activity's resources, for getString; set by init. */
    public static android.content.res.Resources resources;
    public static DigitAtlas digitAtlas;
    public static DrawableFactory drawableFactory;
    public static boolean lowMemory;
    public static TimeSystem timeSystem;
    public static GameHost host;
    /** Signed in to Google Play games (set by AirControlActivity on sign-in, its failure and sign-out, and by SoundToggleListener). */
    public static boolean signedIn;
    /** GUI-side GL state trackers (see GlTracker). */
    public static final GlTracker renderState = new GlTracker(), textureTracker = new GlTracker(), blendTracker = new GlTracker(), shadeTracker = new GlTracker(), cullTracker = new GlTracker();
    private static Object lowMemLock = new Object();
    private static boolean glTexCombAllowed;
    private static int lowMemLevel;
    private static boolean outOfMemory;

    /**
     * settings must be set before init. The stored level is capped at
     * settings.maxStoredLowMemoryLevel, so stored 3 with a cap of 2 gives 2. A positive level is
     * logged.
     */
    static void init(GameEventActivity instance, EventHandler handler) {
        activity = instance;
        resources = instance.getResources();
        eventHandler = handler;
        int flag = 0;
        synchronized (lowMemLock) {
            flag = Math.min(settings.maxStoredLowMemoryLevel, PreferencesHolder.getUserPrefs().getInt(GameSettings.LOW_MEMORY_LEVEL.key, 0));
            lowMemory = (lowMemLevel = flag) > 0;
        }
        if (flag > 0) {
            EventLogger.INSTANCE.logEventSilently("AcLowMem_Lvl" + flag, 5);
        }
    }

    public static void allowLowMemory() {
        glTexCombAllowed = true;
    }

    public static boolean isLowMemory() {
        synchronized (lowMemLock) {
            return lowMemLevel > 0;
        }
    }

    public static int getLowMemLevel() {
        synchronized (lowMemLock) {
            return lowMemLevel;
        }
    }

    /**
     * Changes the level only when it is 0 or below, setting it to 1 and persisting it, but it
     * always reports the level.
     */
    public static void raiseLowMemLevel() {
        synchronized (lowMemLock) {
            if (lowMemLevel <= 0) {
                lowMemLevel = 1;
                PreferencesHolder.getUserPrefs().setInt(GameSettings.LOW_MEMORY_LEVEL.key, lowMemLevel);
            }
        }
        applyLowMemLevel();
    }

    /**
     * raiseLowMemLevel takes lowMemLock again while it is held, which Java's reentrant monitors
     * allow.
     */
    public static void handleOutOfMemory() {
        synchronized (lowMemLock) {
            outOfMemory = true;
            raiseLowMemLevel();
        }
        EventLogger.INSTANCE.logEventSilently(EventLogger.getGameNameTitle() + "LowMem_OutOfMem", 1);
    }

    /**
     * Increments up to settings.maxLowMemoryLevel and returns false at the cap. The level is
     * persisted only while it is at most maxStoredLowMemoryLevel, so higher levels last only for
     * the current run.
     */
    public static boolean increaseLowMemLevel() {
        boolean success = false;
        synchronized (lowMemLock) {
            if (lowMemLevel < settings.maxLowMemoryLevel) {
                ++lowMemLevel;
                if (lowMemLevel <= settings.maxStoredLowMemoryLevel) {
                    PreferencesHolder.getUserPrefs().setInt(GameSettings.LOW_MEMORY_LEVEL.key, lowMemLevel);
                }
                success = true;
            }

        }
        applyLowMemLevel();
        return success;
    }

    public static void disableGlTexComb() {
        // &= false always clears texCombineAllowed. The stored flag is what isGlTexCombAllowed
        // reads.
        screenConfig.texCombineAllowed &= false;
        PreferencesHolder.getUserPrefs().setBoolean("GlTexCombAllowed", false);
    }

    /** Largest vertex count one mesh may use (short indices). */
    public static int getVertexLimit() {
        return 65535;
    }

    public static boolean isGlTexCombAllowed() {
        return PreferencesHolder.getUserPrefs().getBoolean("GlTexCombAllowed", true);
    }

    /** True on large and extra-large screen layouts. */
    public static boolean isLargeScreen() {
        return (resources.getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static GameEventActivity getActivity() {
        return activity;
    }

    /**
     * Always reports the level; the toast appears only on debug devices.
     */
    private static void applyLowMemLevel() {
        CrashReporter.logLowMemory(lowMemLevel);
        if (DeviceInfo.instance.debug) {
            ToastUtil.showToast(activity, "TEST: Low memory level " + lowMemLevel, false);
        }
    }
}
