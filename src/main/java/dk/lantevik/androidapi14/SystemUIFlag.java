package dk.lantevik.androidapi14;

import android.view.View;

/**
 * System UI visibility flags (API level 14).
 */
public class SystemUIFlag {

    /** Dims the system bars while the game runs. */
    public static void setLowProfile(View view) {
        // Replaces every other UI flag rather than adding to them.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    public static void setVisible(View view) {
        // VISIBLE is zero, so this clears every flag set before.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
