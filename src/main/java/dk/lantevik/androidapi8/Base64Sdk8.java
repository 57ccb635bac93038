/*
 * Gives Base64 encoding and decoding on every SDK level by sending each call to
 * android.util.Base64 on level 8 and above, and to the bundled Base64 class below that level. Both
 * paths receive the same input and flags. Each overload without flags passes 0, which is
 * android.util.Base64.DEFAULT, so the two implementations must treat flag values the same way. The
 * nested class holds the only references to the platform class.
 */
package dk.lantevik.androidapi8;

import android.annotation.TargetApi;
import android.os.Build;

import app.game.SdkVersion;

import dk.lantevik.androidapi8.androidbase64.Base64;

public class Base64Sdk8 {

    public static byte[] encode(byte[] input, int flags) {
        if (SdkVersion.sdkVersion >= Build.VERSION_CODES.FROYO) {
            return Base64Sdk8Inner.encode(input, flags);
        } else {
            return Base64.encode(input, flags);
        }
    }

    public static byte[] encode(byte[] input) {
        return encode(input, 0);
    }

    public static String encodeToString(byte[] input, int flags) {
        if (SdkVersion.sdkVersion >= Build.VERSION_CODES.FROYO) {
            return Base64Sdk8Inner.encodeToString(input, flags);
        } else {
            return Base64.encodeToString(input, flags);
        }
    }

    public static String encodeToString(byte[] input) {
        return encodeToString(input, 0);
    }

    public static byte[] decode(byte[] input, int flags) {
        if (SdkVersion.sdkVersion >= Build.VERSION_CODES.FROYO) {
            return Base64Sdk8Inner.decode(input, flags);
        } else {
            return Base64.decode(input, flags);
        }
    }

    public static byte[] decode(String input) {
        // getBytes() uses the platform default charset. Base64 text is plain ASCII, so this holds
        // for any valid input. A null string throws NullPointerException.
        return decode(input.getBytes());
    }

    public static byte[] decode(byte[] input) {
        return decode(input, 0);
    }

    /*
     * Kept in its own class so that android.util.Base64 is only loaded on API level 8 and above.
     */
    final static class Base64Sdk8Inner {
        @TargetApi(Build.VERSION_CODES.FROYO)
        public static byte[] encode(byte[] input, int flags) {
            return android.util.Base64.encode(input, flags);
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        public static String encodeToString(byte[] input, int flags) {
            return android.util.Base64.encodeToString(input, flags);
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        public static byte[] decode(byte[] input, int flags) {
            return android.util.Base64.decode(input, flags);
        }
    }
}
