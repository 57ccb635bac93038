/*
 * Implements the shared logic of Settings2 on top of a subclass's typed getters and setters,
 * contains and removeEntry, and adds tamper detection to the masked accessors. Each setCount,
 * setTimestamp, setFlag or setRatio writes the plain value and also writes an MD5 hex signature
 * under key+"_sig". The signature covers "key:value" joined with the StringHasher.hashKey output.
 * Each matching getter recomputes the signature; on a mismatch it resets the entry to the caller's
 * default and keeps the bad value under key+"_rejected". Legacy "_signaturePostFix" keys are moved
 * to "_sig" whenever a signature key is looked up. Every public method except copyFrom is
 * synchronized, so read-modify-write steps do not interleave.
 */
package app.game;

import com.google.common.base.Strings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public abstract class AbstractSettings implements Settings2 {

	/**
	 * Removes the entry and its signature key, so a later masked read finds no stale signature.
	 * migrateKey first folds any legacy signature into key_sig, so that one is removed as well.
	 */
	@Override
	public final synchronized void removeKey(String key) {
		removeEntry(key, false);
		removeEntry(migrateKey(key), false);
	}

	/**
	 * Recursive mode removes every key starting with keyPrefix, which already covers its "_sig"
	 * and "_rejected" companions. Otherwise only the exact key and its signature are removed.
	 */
	@Override
	public final synchronized void removeKeys(String keyPrefix, boolean recursive) {
		if (recursive) {
			removeEntry(keyPrefix, recursive);
		} else {
			removeEntry(keyPrefix, false);
			removeEntry(migrateKey(keyPrefix), false);
		}
	}
	
	/**
	 * Toggle a boolean
	 * 
	 * @param key
	 * @return The new state
	 */
	public final synchronized boolean toggleBoolean(String key) {
		// Reads with a false default, so toggling a missing key stores and returns true.
		final boolean currentFlag = getBooleanOrFalse(key);
		final boolean newValue = !currentFlag;
		setBoolean(key, newValue);
		return newValue;
	}

	public final synchronized String getStringOrEmpty(String key) {
		return getString(key, "");
	}

	@Override
	public final synchronized int getIntOrZero(String key) {
		return getInt(key, 0);
	}

	@Override
	public final synchronized int addInt(String key, int value, int def) {
		// Example: a stored 7 plus value 3 writes and returns 10; a missing key with def 5 gives
		// 8. The result is written unsigned, unlike addCount.
		final int intValue = getInt(key, def) + value;
		setInt(key, intValue);
		return intValue;
	}

	@Override
	public final synchronized MaskedInt addCount(String key, MaskedInt amount, MaskedInt def) {
		// The base is read through the signature check, so a tampered base is first reset to def.
		// A valid 100 plus 50 stores 150 and re-signs it.
		final int intValue = ensureInt(key, def.getValue()) + amount.getValue();
		storeInt(key, intValue);
		return new MaskedInt(intValue);
	}

	@Override
	public final synchronized int incrementInt(String key, int def) {
		// Adds def to the stored int and treats a missing key as 0, so a stored 4 with def 1
		// becomes 5.
		return addInt(key, def, 0); 
	}

	public final synchronized long getLongOrZero(String key) {
		return getLong(key, 0);
	}

	@Override
	public final synchronized boolean getBooleanOrFalse(String key) {
		return getBoolean(key, false);
	}

	/**
	 * Returns the stored id, creating it only once. The new id is the device id when one is known,
	 * otherwise "GENERATED" followed by System.nanoTime in base 36.
	 */
	public final synchronized String getCustomerId() {
		String res = getString("generatedCustomerId", "");
		String deviceId = "";
		if ( "".equals(res) ) {
			deviceId = DeviceInfo.instance.deviceId;
			res = Strings.isNullOrEmpty(deviceId) ? "GENERATED"+Long.toString(System.nanoTime(), 36) : deviceId;
			setString("generatedCustomerId", res);
		}
		return res;
	}

	/**
	 * Builds a signature from the UTF-8 bytes of value joined with the StringHasher.hashKey
	 * output, digested with MD5 and rendered as lowercase hex. If UTF-8 encoding fails, a fixed
	 * error marker string is returned in place of a hash.
	 */
	private static String computeSignature(String value) {
		String key = StringHasher.hashKey("");
		String value0 = value+key;
		byte[] bytes = null;
		try {
			bytes = value0.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			if (DebugLog.enabled) {
				DebugLog.errorPair("FourPixels", "UTF-8 encoding not supported on this platform", e);
			}
			return "&error=UTF8_Not_Available";
		}
        byte[] hash = null;
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.reset();
			m.update(bytes);
			hash = m.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}		
		String res = toHex(hash);
		// An MD5 digest is 16 bytes, so correct hex output is exactly 32 characters.
		if ( res.length() != 32 ) {
			throw new RuntimeException("computation, l="+res.length());
		}
		return res;
	}

	/**
	 * Maps each byte to two hex digits, high nibble first; null or empty input yields null.
	 */
	private static String toHex(byte[] buf) {
		if (buf == null)
			return null;
		if (buf.length == 0)
			return null;

		String[] hexChars = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"a", "b", "c", "d", "e", "f" };
		byte b;
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int length = buf.length, i = 0; i < length; ++i) {
			b = buf[i];
			// The final & 0xF keeps the index within 0..15 after the shift sign-extends a negative
			// byte. For example, (byte)0xAB gives "a" here and "b" on the next line.
			result.append(hexChars[(byte) ((byte) (b & 0xF0) >>> 4) & 0xF]);
			result.append(hexChars[(byte) (b & 0xF)]);
		}
		return new String(result);
	}
	
	/**
	 * A missing key yields defaultValue and writes nothing. A present value whose signature fails
	 * is replaced by defaultValue, which is then re-signed. Example: a stored 500 with a bad
	 * signature and default 0 leaves key=0 with a fresh signature and key_rejected=500, and
	 * returns 0. On debug or known devices, verifySignature throws instead.
	 */
	private final synchronized int ensureInt(String key, final int defaultValue) {
		int value;
		if (contains(key)) {
			value = getInt(key, defaultValue);
			if (false == verifySignature(key, value)) {
				storeInt(key, defaultValue);
				if (value != defaultValue)
					setInt(key + "_rejected", value); 	// keep the rejected value, unsigned, under a separate key
				value = defaultValue;
			}
		} else {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * The value (the parameter is named defaultValue but is stored as given) and its signature
	 * must be written as a pair. Otherwise the next ensureInt rejects the value.
	 */
	private final synchronized void storeInt(String key, final int defaultValue) {
		setInt(key, defaultValue);
		storeSigned(key, defaultValue);
	}

	/**
	 * Same check-and-reset flow as ensureInt, for long values.
	 */
	private final synchronized long ensureLong(String key, final long defaultValue) {
		long value;
		if (contains(key)) {
			value = getLong(key, defaultValue);
			if (false == verifySignature(key, value)) {
				storeLong(key, defaultValue);
				if (value != defaultValue)
					setLong(key + "_rejected", value); 	// keep the rejected value, unsigned, under a separate key
				value = defaultValue;
			}
		} else {
			value = defaultValue;
		}
		return value;
	}

	private final synchronized void storeLong(String key, final long defaultValue) {
		setLong(key, defaultValue);
		storeSigned(key, defaultValue);
	}

	private final synchronized boolean ensureBoolean(String key, final boolean defaultValue) {
		boolean value;
		if (contains(key)) {
			value = getBooleanOrFalse(key);
			if (false == verifySignature(key, value)) {
				storeBoolean(key, defaultValue);
				if (value != defaultValue)
					setBoolean(key + "_rejected", value); 	// keep the rejected value, unsigned, under a separate key
				value = defaultValue;
			}
		} else {
			value = defaultValue;
		}
		return value;
	}

	private final synchronized void storeBoolean(String key, final boolean defaultValue) {
		setBoolean(key, defaultValue);
		storeSigned(key, defaultValue);
	}

	private final synchronized float ensureFloat(String key, final float defaultValue) {
		float value;
		if (contains(key)) {
			value = getFloat(key, defaultValue);
			if (false == verifySignature(key, value)) {
				storeFloat(key, defaultValue);
				if (value != defaultValue)
					setFloat(key + "_rejected", value); 	// keep the rejected value, unsigned, under a separate key
				value = defaultValue;
			}
		} else {
			value = defaultValue;
		}
		return value;
	}

	private final synchronized void storeFloat(String key, final float defaultValue) {
		setFloat(key, defaultValue);
		storeSigned(key, defaultValue);
	}

	/**
	 * The signature string is stored under key+"_sig", which migrateKey returns, and is computed
	 * over "key:value".
	 */
	private void storeSigned(String key, Object value) {
		setString(migrateKey(key), computeSignature(keyValue(key, value)));
	}
	
	/**
	 * Putting the key name into the signed text means a signature copied from another key does not
	 * match. For example, key "gems" with value 5 gives "gems:5".
	 */
	private static  String keyValue(String key, Object val) {
		return key+":"+val;
	}

	private boolean verifySignature(String key, Object val) {
		// A missing signature reads as "" and can never equal a 32-character hash, so a plain
		// value without a signature fails verification.
		final String signature = getString(migrateKey(key), "");
		final boolean res = signature.equals(computeSignature(keyValue(key, val)));
		if (res) {
			return res;
		} else {
			//we arrive here if a valid signature is not found
			if (DeviceInfo.instance.debug || DeviceInfo.instance.knownDevice) {
				throw new IllegalStateException("Invalid Settings signature for keyname "+key+", val="+val);
			} else {
				DebugLog.log("Invalid Settings signature for "+key+" @ "+getName2()+"="+val);
				ExceptionHandler.handleCaughtException(new RuntimeException("Invalid Settings signature for keyname "+key));
			}
			return false;
		}
	}
	
	/* ------ Data Type Operations --------------------------- */
	
	@Override
	public final synchronized MaskedInt getCount(String key, MaskedInt defaultValue) {
		// Masked values are unwrapped to raw ints for storage and wrapped again on read; the
		// stored form is a plain int plus its signature.
		return new MaskedInt(ensureInt(key, defaultValue.getValue()));
	}

	@Override
	public final synchronized void setCount(String key, MaskedInt value) {
		storeInt(key, value.getValue());
	}

	@Override
	public final synchronized MaskedLong getTimestamp(String key, MaskedLong defaultValue) {
		return new MaskedLong(ensureLong(key, defaultValue.getValue()));
	}

	@Override
	public final synchronized void setTimestamp(String key, MaskedLong value) {
		storeLong(key, value.getValue());
	}

	@Override
	public final synchronized MaskedBoolean getFlag(String key, MaskedBoolean defaultValue) {
		return new MaskedBoolean(ensureBoolean(key, defaultValue.getValue()));
	}

	@Override
	public final synchronized void setFlag(String key, MaskedBoolean value) {
		storeBoolean(key, value.getValue());
	}

	@Override
	public final synchronized MaskedFloat getRatio(String key, MaskedFloat defaultValue) {
		return new MaskedFloat(ensureFloat(key, defaultValue.getValue()));
	}

	@Override
	public final synchronized void setRatio(String key, MaskedFloat value) {
		storeFloat(key, value.getValue());
	}

	/**
	 * @param key
	 * @return true if both <i>key</i> and its signature key are present
	 */
	@Override
	public final synchronized boolean hasValidSignature(String key) {
		// Checks presence only; the hash itself is compared by verifySignature during a masked
		// read. migrateKey may move a legacy signature into place before the check.
		return contains(key) && contains(migrateKey(key));
	}

	/**
	 * Returns key+"_sig", so "coins" becomes "coins_sig". If "coins_signaturePostFix" exists, its
	 * string is copied to "coins_sig" and the old key is removed. Every signature lookup passes
	 * through here, so even reads can write to storage.
	 */
	private String migrateKey(String key) {
		String signatureKey = key + "_sig";
		String oldSignatureKey = key+"_signaturePostFix";
		if ( contains(oldSignatureKey) ) {
			setString(signatureKey, getStringOrEmpty(oldSignatureKey));
			removeKey(oldSignatureKey);
		}
		return signatureKey;
	}

	/**
	 * Implementations remove key itself and, when removeAll is true, every key that starts with
	 * it.
	 */
	protected abstract void removeEntry(String key, boolean removeAll);
	
	/**
	 * The store name shown in the invalid-signature log message.
	 */
	protected abstract String getName2();

	/**
	 * Copies each entry by its runtime type through the plain setters, signature strings included.
	 * Because keys are unchanged, signed values stay valid in the target. An entry of any other
	 * type throws, and entries copied before it remain. Blank strings go to setString, which in
	 * the shown backends deletes the key.
	 */
	@Override
	public final void copyFrom(Settings2 other) {
		final Map<String,?> all = other.getAll();
		for (Map.Entry<String, ?> entry : all.entrySet()) {
			final Object value = entry.getValue();
			final String escapedKey = entry.getKey();
			if (value instanceof Integer) {
				setInt(escapedKey, ((Integer)value).intValue());
			} else if (value instanceof String) {
				setString(escapedKey, (String) value);
			} else if (value instanceof Boolean) {
				setBoolean(escapedKey, ((Boolean)value).booleanValue());
			} else if (value instanceof Long) {
				setLong(escapedKey, ((Long)value).longValue());
			} else if (value instanceof Float) {
				setFloat(escapedKey, ((Float)value).floatValue());
			} else {
				throw new RuntimeException("Unknown type " + escapedKey
				+ "_" + value.getClass().getName());
			}
		}
	}
	
	}
