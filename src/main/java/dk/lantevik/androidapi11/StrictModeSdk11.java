package dk.lantevik.androidapi11;

import android.os.StrictMode;

/**
 * StrictMode calls added in API level 11.
 */
public class StrictModeSdk11 {

    public static void penaltyFlashScreen(StrictMode.ThreadPolicy.Builder builder) {
        // The builder is changed in place and nothing is returned, so keep using the same builder.
        builder.penaltyFlashScreen();
    }
}
