/*
 * Url-encodes a value; a null value or an encoding failure yields an empty string, so callers
 * never get null.
 */
package app.game;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class AdUrlEncoder {
	/** UTF-8 url encoding; null gives "". */
	static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
