/*
 * Fills StringHasher.key once, only while it is still null, because StringHasher.hashKey throws
 * until it is set. It takes the lowercase hex MD5 digest of a fixed UTF-8 string and XORs it
 * character by character with a second fixed string. A failed encoding or a hex result other than
 * 32 characters throws.
 */
package app.game;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KeyDeriver {
	public static void initKey() {
		if (StringHasher.key == null) {

			// Derive the hashing key from a digest of a fixed string
			byte[] digest = null;
			byte[] utf8;
			try {
				utf8 = "".getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				if (DebugLog.enabled) {
					DebugLog.errorPair("GameLog", "UTF-8 encoding not supported on this platform", e);
				}
				throw new IllegalStateException("&error=UTF8_Not_Available");
			}
			
			try {
				final MessageDigest md = MessageDigest.getInstance("MD5");
				md.reset();
				md.update(utf8);
				digest = md.digest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			String result = toHex(digest);
			if (result.length() != 32) {
				throw new RuntimeException("computation!!" + result.length());
			} 		
			StringHasher.key = xorStrings(result, "");

		}
	}

	/**
	 * The output is as long as the longer input. Shared positions are XORed and the rest is copied
	 * from the longer string; for example, "ab" with "A" gives the char 'a'^'A' followed by 'b'.
	 */
	private static String xorStrings(final String a, final String b)
	{
		final StringBuilder result = new StringBuilder();
		final int commonLength = Math.min(a.length(), b.length());
		for (int i = 0; i < commonLength; i++) {
			result.append((char) (a.charAt(i) ^ b.charAt(i)));
		}
		for (int i = commonLength; i < a.length(); i++) {
			result.append(a.charAt(i));
		}
		for (int i = commonLength; i < b.length(); i++) {
			result.append(b.charAt(i));
		}
		return result.toString();
	}

	/**
	 * Each byte becomes two lowercase hex digits, high nibble first, so 16 bytes give 32
	 * characters; for example, byte 0x3C gives "3c". Null or empty input returns null.
	 */
	private static String toHex(byte[] buf) {
		if (buf != null && buf.length > 0) {

			final String[] hexChars = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

			byte high;
			byte tmp;
			byte low;
			final StringBuffer result = new StringBuffer(2 * buf.length);
			final int length = buf.length;
			for (int i = 0; i < length; i++) {
				tmp = buf[i];
				high = (byte) (tmp & 0xF0);
				high = (byte) (high >>> 4);
				high = (byte) (high & 0x0F);
				low = (byte) (tmp & 0x0F);
				result.append(hexChars[high]);
				result.append(hexChars[low]);
			}

			return new String(result);
		} else { return null; }
	}
}
