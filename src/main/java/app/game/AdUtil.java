/*
 * Static helpers for the package name and installed-app checks, which go through the current
 * AdController activity and so need attach to have run first. The class also offers SHA-1 hex
 * hashing and the clock in seconds.
 */
package app.game;

import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class AdUtil {
	static String getPackageName() {
		return AdController.getActivity().getPackageName();
	}

	/** Hex SHA-1 of the text, or null when it cannot be hashed. */
	static String sha1(String text) {
		try {
			final byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			final StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff prints a byte such as -1 as "ff". Each byte gives exactly two
				// digits, so a SHA-1 digest yields 40 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}

	static boolean isInstalled(String packageName) {
		try {
			AdController.getActivity().getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Current time in seconds. */
	static double currentTime() {
		// Keeps milliseconds as a fraction, for example 1500 ms gives 1.5.
		return System.currentTimeMillis() / 1000.0;
	}
}
