/*
 * Reads the display rotation on SDK level 8 and above. Below that level it returns a fixed
 * Surface.ROTATION_90.
 */
package dk.lantevik.androidapi8;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import app.game.SdkVersion;

public class DisplayReader8 {
    public DisplayReader8() {
    }

    public static int getRotation(Display display) {
        // Below FROYO the display is never read, so a null display is accepted there.
        return SdkVersion.sdkVersion >= Build.VERSION_CODES.FROYO ? InnerDisplayReader8.getRotation(display) : Surface.ROTATION_90;
    }


    static final class InnerDisplayReader8 {
        private InnerDisplayReader8() {
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        public static int getRotation(Display display) {
            return display.getRotation();
        }
    }

}
