package app.game;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes request parameters and signs request URLs with the keyed hash.
 */
final class RequestSigner {

    static String urlEncode(String value) {
        try {
            // Null is encoded as an empty value, and spaces become plus signs.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to happen.
            throw new RuntimeException("No UTF8 available");
        }
    }

    /** The parameter to append to url: its keyed hash. */
    static String buildChecksum(String url) {
        // The hash covers url exactly as passed, so parameters appended after it are not covered.
        return "&checksum=" + StringHasher.hashKey(url);
    }
}
