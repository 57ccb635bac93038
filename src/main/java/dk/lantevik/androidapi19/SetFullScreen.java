/*
 * Switches the window's decor view between two states: sticky immersive full screen, which hides
 * the navigation and status bars over a stable layout, and the plain visible state. Below KITKAT
 * it returns without touching the window.
 */
package dk.lantevik.androidapi19;

import android.os.Build;
import android.view.View;
import android.view.Window;

import app.game.SdkVersion;

/**
 * Immersive full screen, added in API level 19.
 */
public class SetFullScreen {

    public static void setFullScreenMode(Window window, boolean fullScreen) {
        if (SdkVersion.sdkVersion < Build.VERSION_CODES.KITKAT)
            return;
        window.getDecorView().setSystemUiVisibility(fullScreen
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
