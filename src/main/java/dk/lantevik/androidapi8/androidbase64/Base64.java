package dk.lantevik.androidapi8.androidbase64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * The Base64 used below API level 8, where android.util.Base64 does not exist; takes the same
 * flags as android.util.Base64 and gives the same output.
 */
public class Base64 {

    // The flag values of android.util.Base64.
    private static final int NO_PADDING = 1;
    private static final int NO_WRAP = 2;
    private static final int CRLF = 4;
    private static final int URL_SAFE = 8;

    /** Encoded lines end after this many characters unless NO_WRAP is given. */
    private static final int LINE_LENGTH = 76;

    private static String alphabet(int flags) {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                + ((flags & URL_SAFE) != 0 ? "-_" : "+/");
    }

    public static byte[] encode(byte[] input, int flags) {
        try {
            return encodeToString(input, flags).getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static String encodeToString(byte[] input, int flags) {
        String alphabet = alphabet(flags);
        boolean wrap = (flags & NO_WRAP) == 0;
        String newline = (flags & CRLF) != 0 ? "\r\n" : "\n";
        StringBuilder out = new StringBuilder();
        int lineLength = 0;
        // Each 3 input bytes become 4 characters of 6 bits each; a last group of 1 or 2 bytes
        // gives 2 or 3 characters, padded with '=' to 4 unless NO_PADDING is given.
        for (int i = 0; i < input.length; i += 3) {
            int n = Math.min(3, input.length - i);
            int bits = (input[i] & 0xff) << 16;
            if (n > 1) {
                bits |= (input[i + 1] & 0xff) << 8;
            }
            if (n > 2) {
                bits |= input[i + 2] & 0xff;
            }
            for (int j = 0; j < 4; j++) {
                if (j <= n) {
                    out.append(alphabet.charAt((bits >> (18 - 6 * j)) & 0x3f));
                } else if ((flags & NO_PADDING) == 0) {
                    out.append('=');
                }
            }
            lineLength += 4;
            if (wrap && lineLength == LINE_LENGTH) {
                out.append(newline);
                lineLength = 0;
            }
        }
        if (wrap && lineLength > 0) {
            out.append(newline);
        }
        return out.toString();
    }

    /**
     * Characters outside the alphabet, such as line breaks, are skipped. Throws
     * IllegalArgumentException when a character follows the padding, the padding doesn't fill the
     * last group, or a lone character is left.
     */
    public static byte[] decode(byte[] input, int flags) {
        String alphabet = alphabet(flags);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        int padding = 0;
        for (byte b : input) {
            int value = alphabet.indexOf(b);
            if (b == '=') {
                padding++;
            } else if (value >= 0) {
                if (padding > 0) {
                    throw new IllegalArgumentException("bad base-64");
                }
                bits = bits << 6 | value;
                if (++count == 4) {
                    out.write(bits >> 16);
                    out.write(bits >> 8);
                    out.write(bits);
                    bits = 0;
                    count = 0;
                }
            }
        }
        // Padding, where given, must fill the last group to 4 characters.
        if (count == 1 || padding > 0 && padding != (4 - count) % 4) {
            throw new IllegalArgumentException("bad base-64");
        } else if (count == 2) {
            out.write(bits >> 4);
        } else if (count == 3) {
            out.write(bits >> 10);
            out.write(bits >> 2);
        }
        return out.toByteArray();
    }
}
