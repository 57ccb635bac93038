/*
 * Sends Google Analytics event hits through a GameActivity's tracker, reporting and swallowing any
 * send failure. Nothing is sent on debug devices or at SDK level FROYO and below.
 */
package app.game;

import android.os.Build;
import com.google.android.gms.analytics.HitBuilders;

import dk.lantevik.views.GameActivity;

public final class Analytics {
	
	/**
	 * Used by the four-argument overload, so it must be set before that overload is called.
	 */
	public static GameActivity activity;
	
	public static void sendEvent(String category, String action, String label, long value) {
		sendEvent(category, action, label, value, activity);
	}
	
	public static void sendEvent(String category, String action, String label, long value, GameActivity gameActivity) {
		if (DeviceInfo.instance.debug) {
			new StringBuilder("Analytics: '").append(category).append("','").append(action).append("','").append(label).append("','")
					.append(value).append("'");
		}
    	if (isEnabled()) {
    		try {
				gameActivity.getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
			} catch (Exception e) {
				ExceptionHandler.handleCaughtException(e);
			}
    	}
	}
	
	public static boolean isEnabled()  {
		return !DeviceInfo.instance.debug && SdkVersion.sdkVersion > Build.VERSION_CODES.FROYO;
	}

}
