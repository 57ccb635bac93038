/*
 * Declares the app's Application class; its onCreate only defers to the platform.
 */
package dk.lantevik.aircontrol2;

import android.app.Application;

public class AirControlApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
