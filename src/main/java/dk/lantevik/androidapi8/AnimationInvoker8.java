/*
 * Cancels an Animation only when the SDK level is at least 8 (FROYO); on older levels the call
 * does nothing. The nested class keeps the direct cancel() call out of the outer class.
 */
package dk.lantevik.androidapi8;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Animation;

import app.game.SdkVersion;

public class AnimationInvoker8 {
    public static void cancel(Animation animation) {
        if (SdkVersion.sdkVersion >= Build.VERSION_CODES.FROYO) {
            AnimationInvokerInner.cancel(animation);
        }
    }

    final static class AnimationInvokerInner {
        @TargetApi(Build.VERSION_CODES.FROYO)
        public static void cancel(Animation animation) {
            animation.cancel();
        }

    }
}
