/*
 * Contract for a typed key-value store. It offers plain getters and setters for strings and
 * primitives, plus masked Count, Timestamp, Flag and Ratio accessors. AbstractSettings signs
 * masked values on write and checks them on read.
 */
package app.game;

import java.util.Map;

public interface Settings2 {

	/**
	 * Replaces a key's value. Empty strings ("") remove the value/key.
	 * 
	 * @param key
	 * @param value
	 */
	public abstract void setString(String key, String value);

	public void setInt(String key, int value);

	public void setLong(String key, long value);

	public abstract void setFloat(String key, float value);

	public void setBoolean(String key, boolean value);

	public abstract boolean contains(String key);

	public float getFloat(String key, float defaultValue);

	public int getInt(String key, int defaultValue);

	public long getLong(String key, long defaultValue);

	public String getString(String key, String defaultValue);

	public void clear2();

	public void removeKey(String key);

	/**
	 * Masked setters store the value together with a signature that the matching masked getter
	 * verifies.
	 */
	public void setFlag(String key, MaskedBoolean newValue);

	public void setRatio(String key, MaskedFloat value);

	public void setCount(String key, MaskedInt value);

	public void setTimestamp(String key, MaskedLong value);

	public int addInt(String key, int value, int def);

	public MaskedBoolean getFlag(String key, MaskedBoolean def);

	public MaskedFloat getRatio(String key, MaskedFloat def);

	public MaskedInt getCount(String key, MaskedInt def);

	public MaskedInt addCount(String key, MaskedInt amount, MaskedInt def);

	public MaskedLong getTimestamp(String key, MaskedLong def);

	public boolean getBoolean(String key, boolean def);

	/**
	 * Recursive removal deletes every key starting with the given prefix.
	 */
	public void removeKeys(String key, boolean recursive);

	public int getIntOrZero(String key);

	public boolean getBooleanOrFalse(String key);

	public int incrementInt(String key, int def);

	public Map<String, ?> getAll();

	public void copyFrom(Settings2 other);

	/**
	 * True when both the key and its signature key exist; the hash itself is not checked here.
	 */
	public boolean hasValidSignature(String key);

}
