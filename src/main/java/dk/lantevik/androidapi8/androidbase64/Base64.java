package dk.lantevik.androidapi8.androidbase64;

/**
 * The Base64 used below API level 8; takes the same flags as android.util.Base64.
 */
public class Base64 {

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    /**
     * All three calls pass straight to android.util.Base64, so flags and errors match it; bad
     * input throws IllegalArgumentException.
     */
    public static byte[] decode(byte[] input, int flags) {
        return android.util.Base64.decode(input, flags);
    }
}
