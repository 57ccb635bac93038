/*
 * Holds a Properties set of remotely configured values. On construction it is seeded from a
 * locally cached copy or, when that is empty, from a bundled string resource, and
 * OnlinePropertiesTask later replaces it through applyProperties. applyProperties derives the
 * message-of-the-day and version-expiry fields, most of them from keys ending in ".full" or
 * ".trial". It then notifies registered listeners. Field reads and writes lock on the instance.
 */
package app.game;

import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

// synchronized region = this
public final class OnlineProperties {
	public static volatile OnlineProperties instance;

    private int expiredVersionCode = -1;
	private int expiredVersionCodeWarning = -1;
	private int expiredVersionCodeReset = -1;
	private String expiredUrl = "";
	private String expiredTitle = "";
	private String expiredMessage = "";

	private String message = "";
	public String message2 = "";
	public String message2Url = "";
	public String message2ButtonName = "";
	/**
	 * These fields default to -1, -1 and Integer.MAX_VALUE when their keys are absent or
	 * unparsable; a messageNumber of -1 means no message applies.
	 */
	private int messageNumber = -1;
	private boolean messageGoToMarket = false;
	private int messageMinVersionCode = -1;
	private int messageMaxVersionCode = Integer.MAX_VALUE;


	public final String fileName;

	public OnlinePropertiesTask refreshTask;
	/**
	 * Set through setCached, which OnlinePropertiesTask calls after every download attempt,
	 * whether or not it succeeded.
	 */
	private boolean finishedLoading = false;

	private final boolean isFull;
    private final List<OnlinePropertiesListener> listeners = new ArrayList<OnlinePropertiesListener>();

    /**
     * Epoch milliseconds of the last stored download. load reads it from the cache and
     * OnlinePropertiesTask writes it.
     */
    public long lastRefreshTime;

	private final Resources resources;
	private final int fallbackPropertiesResource;

	private Properties properties;

	public OnlineProperties(Resources resources, String fileName, int fallbackPropertiesResource, boolean isFull) {
		this.fileName = fileName;
		this.isFull = isFull;
		this.resources = resources;
		this.fallbackPropertiesResource = fallbackPropertiesResource;
		load();
	}

	/** Reads the cached properties, or the static compiled ones when there is no cache. */
	public void load() {
		// When nothing is cached, the key's default parses to an empty set, so load falls through
		// to the bundled resource.
		lastRefreshTime = CloudDeviceRegistryHolder.getInstance().getValue(CloudPrefKeys.timestampKey);
		properties = parseProperties(CloudDeviceRegistryHolder.getInstance().getValue(CloudPrefKeys.propertiesKey),"Cached OnlineProperties: ");
		
		if (properties.isEmpty()) {
		    properties = parseProperties(resources.getString(fallbackPropertiesResource), "Static compiled OnlineProperties: ");
        }
        // applyProperties ends with ThreadUtils.checkUiThread and the listener callbacks, so load,
        // including the call from the constructor, runs them too.
        applyProperties(properties);
        
        if (DebugLog.verbose) {
			new StringBuilder("Loaded cached online properties: ").append(properties);
        }
	}

	/**
	 * The new listener is called at once with the current values while the lock is held, so it
	 * also sees state applied before it registered.
	 */
	public synchronized void addListener(OnlinePropertiesListener listener) {
        listeners.add(listener);

        listener.onPropertiesUpdated();
    }

    public synchronized void clearListeners() {
        listeners.clear();
	}
    
    /**
     * The bytes use the platform default charset and are read in Properties format. On an
     * IOException the partial result is dropped and an empty set is returned, which load treats as
     * nothing cached.
     */
    private static Properties parseProperties(String prop, String logPrefix){
    	Properties p =new Properties();
		ByteArrayInputStream bis = new ByteArrayInputStream(prop.getBytes());
    	try {
			p.load(bis);
		} catch (IOException e) {
			DebugLog.errorPair("GameLog", "failed loading cached online properties", e);
			p = new Properties();
		}
		if (DebugLog.verbose) {
			new StringBuilder().append(logPrefix).append(p);
		}
		return p;
    }

	public synchronized String getString(String name, String def) {
		return properties.getProperty(name, def);
	}

	public synchronized boolean isFinishedLoading() {
		if (DebugLog.trace) {
			DebugLog.warn("GameLog", "onlineProps.isFinishedLoading "+finishedLoading);
		}
		return finishedLoading;
	}

	public synchronized String getMessage() {
		return message;
	}
	public synchronized int getMessageNumber() {
		return messageNumber;
	}
	public synchronized boolean isMessageGoToMarket() {
		return messageGoToMarket;
	}
	
	public synchronized int getExpiredVersionCode(){
		return expiredVersionCode;
	}
	
	public synchronized int getExpiredVersionCodeWarning(){
		return expiredVersionCodeWarning;
	}
	public synchronized int getInt(String name, int def) {
		return parseIntProperty(properties, name, def, true);
	}
	/**
	 * Booleans are stored as integers, and any non-zero value is true. A default of true maps to
	 * 1, so a missing key returns the default.
	 */
	public synchronized boolean getBoolean(String name, boolean def) {
		return (0 != parseIntProperty(properties, name, def ? 1 : 0, true));
	}
	/**
	 * Returns -1 when the key is absent or not an integer, and never logs the key as missing.
	 */
	public synchronized int getInt(String name) {
		return parseIntProperty(properties, name, -1, false);
	}

	public synchronized void setCached(boolean state) {
		finishedLoading = state;
	}

    /**
     * Called by load and by OnlinePropertiesTask after a successful download.
     */
    final void applyProperties(Properties newProperties) {
        List<OnlinePropertiesListener> copiedListeners;
    	synchronized (this) {
	        properties = newProperties;
	
	        // Message of the day
	        String qualifier = isFull ? ".full" : ".trial";
	        message = trimToNull(properties.getProperty("message" + qualifier, ""));
	        message2 = trimToNull(properties.getProperty("message2" + qualifier, ""));
	        message2Url = trimToNull(properties.getProperty("message2.url" + qualifier, ""));
	        message2ButtonName = trimToNull(properties.getProperty(
	                "message2.buttonname" + qualifier, ""));
	        messageNumber = parseIntProperty(properties, "messageNumber" + qualifier, -1, false);
	        messageGoToMarket = Boolean.parseBoolean(trimToNull(
	                properties.getProperty("messageGoToMarket" + qualifier)));
	        messageMinVersionCode =
	                parseIntProperty(properties, "messageMinVersionCode" + qualifier, -1, false);
	        messageMaxVersionCode = parseIntProperty(
	                properties, "messageMaxVersionCode" + qualifier, Integer.MAX_VALUE, false);
	        // A message survives only when it is non-empty and DeviceInfo.instance.versionBase
	        // lies within min..max inclusive. For example, min 50, max 60 and versionBase 61 clear
	        // every message field and set messageNumber to -1.
	        if (message == null || "".equals(message)
	                || messageMinVersionCode > DeviceInfo.instance.versionBase
	                || messageMaxVersionCode < DeviceInfo.instance.versionBase)
	        {
	            // No message for this version: reset all message fields.
	            messageNumber = -1;
	            message = "";
	            message2 = "";
	            message2ButtonName = "";
	            message2Url = "";
	        }
	        
	        expiredTitle = trimToNull(properties.getProperty("expired.title" + qualifier, ""));
	        expiredMessage = trimToNull(properties.getProperty("expired.message" + qualifier, ""));
	        expiredUrl = trimToNull(properties.getProperty("expired.url" + qualifier, ""));
	        // The expiry codes use unqualified keys, so full and trial builds share them.
	        expiredVersionCode = parseIntProperty(properties, "expiredVersionCode", -1, false);
	        expiredVersionCodeWarning = parseIntProperty(properties, "expiredVersionCodeWarning", -1, false);
	        expiredVersionCodeReset = parseIntProperty(properties, "expiredVersionCodeReset", -1, false);
	
	        // The copy is taken under the lock and the callbacks run after it is released, so
	        // listeners added or cleared during a callback do not change this round.
	        copiedListeners = new ArrayList<OnlinePropertiesListener>(listeners);
    	}

        ThreadUtils.checkUiThread();
        for (OnlinePropertiesListener listener : copiedListeners) {
            listener.onPropertiesUpdated();
        }
    }
    
	/**
	 * Absent or empty values give defaultValue. Text is trimmed before parsing, so " 42 " yields
	 * 42, while "4x" falls back to the default and is logged in debug builds. reportMissing adds a
	 * log for absent keys only under detailed debugging.
	 */
	private static int parseIntProperty(Properties properties, String name,
			int defaultValue, boolean reportMissing) {
		int result = defaultValue;
		String value = properties.getProperty(name);

		if (value != null && !"".equals(value)) {
			try {
				result = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				if (DebugLog.enabled || DeviceInfo.instance.debug) {
					DebugLog.error("GameLog", "Invalid value for online property: "
							+ name + ", value was:" + value
							+ ", defaultvalue=" + result);
				}
			}
		} else if (reportMissing && DeviceInfo.instance.debug && DebugLog.detailed) {
			DebugLog.error("GameLog", "Missing online property: "
					+ name + ", defaultvalue=" + result);
		}
		return result;
	}
    
	/**
	 * Returns null only for null input; blank text becomes an empty string.
	 */
	private static String trimToNull(String value) {
        return value == null ? null : value.trim();
    }
}
