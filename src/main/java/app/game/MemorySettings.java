/*
 * Keeps Settings2 values in a HashMap that lives only as long as this object, and reuses all
 * signing logic from AbstractSettings. Values are stored boxed, and each typed getter casts what
 * it finds. Reading a key as a different type than it was written with therefore throws
 * ClassCastException.
 */
package app.game;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MemorySettings extends AbstractSettings {

	private final HashMap<String, Object> values = Maps.newHashMap();

	public MemorySettings() {
		super();
	}

	@Override
	public final boolean contains(String key) {
		return values.containsKey(key);
	}
	
	@Override
	protected final synchronized void removeEntry(String key, boolean removeAll) {
		// With removeAll, every remaining key starting with key is also removed, through the
		// iterator so the map is not modified behind the loop.
		if (contains(key)) {
			values.remove(key);
		}
		if (removeAll) {
			Iterator<Map.Entry<String, Object>> iterator = values.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> e1 = iterator.next();
	        	if (e1.getKey().startsWith(key)) {
	        		iterator.remove();
	        	}
	        }
		}
	}

	@Override
	public final void setString(String key, String value) {
		// A blank string, including one of only whitespace, deletes the key and its signature
		// instead of being stored.
		if ("".equals(value.trim()))
			removeKey(key);
		else {
			values.put(key, value);
		}
	}

	@Override
	public final void setInt(String key, int value) {
		values.put(key, value);
	}

	@Override
	public final void setLong(String key, long value) {
		values.put(key, value);
	}

	@Override
	public final void setFloat(String key, float value) {
		values.put(key, value);
	}

	@Override
	public final void setBoolean(String key, boolean value) {
		values.put(key, value);
	}

	@Override
	public final String getString(String key, String def) {
		Object object = values.get(key);
		// Only an absent key falls back to def; a present value of another type fails the cast
		// below.
		if (object == null) {
			object = def;
		}
		return (String) object;
	}

	@Override
	public final int getInt(String key, int def) {
		Object object = values.get(key);
		if (object == null) {
			object = def;
		}
		return (Integer) object;
	}


	@Override
	public final long getLong(String key, long def) {
		Object object = values.get(key);
		if (object == null) {
			object = def;
		}
		return (Long) object;
	}

	@Override
	public final float getFloat(String key, float def) {
		Object object = values.get(key);
		if (object == null) {
			object = def;
		}
		return (Float) object;
	}

	@Override
	public final boolean getBoolean(String key, boolean def) {
		Object object = values.get(key);
		if (object == null) {
			object = def;
		}
		return (Boolean) object;
	}

	@Override
	public final Map<String, ?> getAll() {
		return Collections.unmodifiableMap(values);
	}

	@Override
	public final void clear2() {
		values.clear();
	}

	@Override
	protected final String getName2() {
		// An empty name, so log lines from this backend show no store name.
		return "";
	}
}
