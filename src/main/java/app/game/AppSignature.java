/*
 * Computes an identifier for the app's signing certificate: the MD5 digest of the first signature
 * the package manager reports, written as lowercase hex. Failures map to fixed fallback strings
 * instead of throwing. When DeviceInfo.instance.debug is set, each caught exception is instead
 * rethrown, wrapped in a RuntimeException.
 */
package app.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppSignature {
    public static String getSignatureHash(final Context context) {
        String result = "none";
        try {
            final Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // With no signatures the method falls through and returns "none".
            if (signatures.length > 0) {
                final Signature sig = signatures[0];
                try {
                    final byte[] digest = MessageDigest.getInstance("MD5").digest(sig.toByteArray());
                    // Returns null here rather than a fallback string.
                    if (digest == null || digest.length <= 0) {
                        return null;
                    }
                    final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
                    final StringBuffer hex = new StringBuffer(digest.length * 2);
                    for (int i = 0; i < digest.length; ++i) {
                        final byte value = digest[i];
                        // high and low nibble of each digest byte
                        final byte highNibble = (byte)((byte)((byte)(value & 0xF0) >>> 4) & 0xF);
                        final byte lowNibble = (byte)(value & 0xF);
                        hex.append(hexDigits[highNibble]);
                        hex.append(hexDigits[lowNibble]);
                    }
                    return new String(hex);
                }
                catch (NoSuchAlgorithmException ex) {
                    // Fallback is the signature's hashCode followed by "-noAlg".
                    result = sig.hashCode() + "-noAlg";
                    if (DeviceInfo.instance.debug) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException cause) {
            result = "unavailable";
            if (DeviceInfo.instance.debug) {
                throw new RuntimeException(cause);
            }
        }
        catch (Exception exception) {
            // Catches any other failure, such as a null signature array, and puts its message in
            // the result.
            result = "error " + exception.getMessage();
            if (DeviceInfo.instance.debug) {
                throw new RuntimeException(exception);
            }
        }
        return result;
    }
}
