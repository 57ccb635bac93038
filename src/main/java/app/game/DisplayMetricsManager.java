/*
 * Caches the display's real pixel size, density and refresh rate in static fields for the whole
 * app. init reads the metrics and then applies the current orientation, so screenSize.x is the
 * long side in landscape and the short side otherwise, and finally marks the manager initialised.
 * The getters throw IllegalStateException until init has run, though the public fields can be read
 * directly at any time.
 */
package app.game;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import dk.lantevik.androidapi17.DisplaySdk17;
import dk.lantevik.resources.DisplayOrientation;

final public class DisplayMetricsManager {
	public static float refreshRate;
	public static Point screenSize = new Point();
	public static float density = 1;
	public static volatile boolean initialised = false;
	private static DisplayMetrics displayMetrics = new DisplayMetrics();
	private static DisplayOrientation orientation = DisplayOrientation.LANDSCAPE;

	public synchronized static void init(final Display display) {
		DisplaySdk17.getRealMetrics(display, displayMetrics);
		screenSize.x = displayMetrics.widthPixels;
		screenSize.y = displayMetrics.heightPixels;
		setOrientation(orientation);
		refreshRate = display.getRefreshRate();
		density = displayMetrics.density;
		initialised = true;
	}

	public synchronized static void setOrientation(DisplayOrientation newOrientation) {
		orientation = newOrientation;
		// In portrait, 1920x1080 becomes 1080x1920. A square screen takes the swap branch, which
		// changes nothing.
		boolean inLandscape = orientation == DisplayOrientation.LANDSCAPE;
		final int W = screenSize.x;
		final int H = screenSize.y;
		final boolean widthGreaterThanHeight = W > H;
		if ((inLandscape && widthGreaterThanHeight) ||
				(!inLandscape && (W < H))
				) {
			screenSize.x = W;
			screenSize.y = H;
		} else {
			screenSize.x = H;
			screenSize.y = W;
		}
	}

	private static void checkInitialised() {
		if (!initialised) {
			throw new IllegalStateException("DisplayMetricsManager not initialised yet");
		}
	}

	public static float getDpWidth() {
		checkInitialised();
		// Truncates to whole dp: 1080 px at density 2.75 is 392.7, returned as 392.0.
		return ((int) (screenSize.x / density));
	}

	public static float getDiagonalInches() {
		checkInitialised();
		// Uses the raw metrics, so the result does not depend on the orientation swap.
		return (float) Math.sqrt((float) Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2) +
				(float) Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2));
	}

	public static int getWidthPixels() {
		checkInitialised();
		return screenSize.x;
	}

	public static int getHeightPixels() {
		checkInitialised();
		return screenSize.y;
	}

	public static float getDensity() {
		checkInitialised();
		return density;
	}
}
