/*
 * Thin pass-throughs to two Activity calls from level 5: setting the pending transition
 * animations, and starting an IntentSender for a result, which throws SendIntentException when the
 * send fails.
 */
package dk.lantevik.androidapi5;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Activity calls added in API level 5.
 */
public class ActivitySdk5 {

    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startIntentSenderForResult(Activity activity, IntentSender intent, int requestCode,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }
}
