/*
 * Hashes a string into a hex token. The input is XORed with a fixed string and SHA-digested to 40
 * hex characters, that hex text is XORed with key, and the resulting characters are UTF-8 encoded
 * and hex-encoded again. KeyDeriver.initKey must set key first, or hashKey throws
 * IllegalStateException.
 */
package app.game;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringHasher {

	public static volatile String key = null;

	public static String hashKey(final String in) {
		byte[] hash = null;

		if (key == null) {
			throw new IllegalStateException("Not initialized");

		}
		byte[] firstByte;
		try {
			firstByte = "".getBytes("UTF-8");

		// Compares the second UTF-8 byte of a fixed literal with an expected value and throws if
		// they differ, as the message about source file encoding says.
		if (firstByte.length>1&&firstByte[1]!=-84) {
			throw new IllegalStateException("Please compile with files encoding UTF-8, was: "+(int) "".getBytes()[1]+", size=32");
		}
		} catch (UnsupportedEncodingException e1) {
			throw new RuntimeException("No UTF8 available");
		}
		if (DebugFlags2.DEBUG){
			"".equals(in);
		}

		// XOR the input before hashing, and the digest with the key afterwards
		
		try {
			final String xorBefore = xorStrings("", in);
			final byte[] bytes = xorBefore.getBytes("UTF-8");
			try {
				final MessageDigest md = MessageDigest.getInstance("SHA");
				md.reset();
				md.update(bytes);
				hash = md.digest();
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException("No SHA algorithm");
			}

		final String result = toHex(hash);
		if (result.length() != 40) {
			throw new RuntimeException("bad computation!!" + result.length());
		}
		// Each XORed char takes at least one UTF-8 byte, so with a 40-character digest the
		// returned hex has at least 80 characters.
		final String xorAfter = xorStrings(result, key);
				 final byte[] onceAgain = xorAfter.getBytes("UTF-8");
				 return toHex(onceAgain);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("No UTF8 available");
		}
	}

	/**
	 * The same character-wise XOR as in KeyDeriver: shared positions are XORed and the longer
	 * string's tail is copied unchanged.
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
