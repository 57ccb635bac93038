/*
 * Keeps game preferences in step across devices by packing them into one compressed JSON blob.
 * toBytes writes localStore under allDevicesKey plus one object per device store, and fromBytes
 * inflates a blob so mergeDevices can rebuild the parallel deviceNames and deviceStores arrays
 * from it. Reads of synced keys combine every device store and then localStore through a
 * CloudValueKey strategy chosen by sync type. Writes touch only localStore, or cloudStore for
 * NotInCloud keys. The constructors set only cloudStore, so localStore and the device arrays must
 * be assigned before the synced methods run; the public entry points synchronise on the instance.
 */
package app.game;

import android.util.ArrayMap;

import dk.lantevik.resources.CloudSettingsManagerIf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudSettingsManager implements CloudSettingsManagerIf {

    /**
     * When true, saved keys carry type suffixes such as "$I", and Float, MaskedLong and
     * MaskedFloat values may be written.
     */
    boolean typeInfoEnabled;
    /**
     * JSON key for this device's own localStore data; mergeDevices skips it when rebuilding the
     * device list.
     */
    String allDevicesKey;
    /**
     * Holds NotInCloud values, the comma-joined device names, and values that resolveKey has not
     * yet moved into localStore.
     */
    public Settings2 cloudStore;

    public Settings2 localStore;
    /**
     * Parallel to deviceStores: index i names the store at deviceStores[i].
     */
    public String[] deviceNames;
    public Settings2[] deviceStores;

    public CloudSettingsManager() {
        this.cloudStore = createCloudStore();
    }

    public CloudSettingsManager(final Settings2 cloudStore) {
        this.cloudStore = cloudStore;
    }

    /**Highest cloud data version this build accepts; also the version written into every save.*/
    private static final int TARGET_CLOUD_FIELD_VERSION = 1;

    abstract String getSaveName();

    abstract Settings2 createDeviceStore(final String deviceName);

    abstract Settings2 createCloudStore();

    public final boolean isVersionCompatible() {
        boolean compatible = true;
        for (int i = 0; i < deviceNames.length; i++) {
            final Settings2 s = deviceStores[i];
            final int cloudVerField = s.getIntOrZero("@CloudVer");
            if((cloudVerField > TARGET_CLOUD_FIELD_VERSION)  &&  compatible) {
                compatible = false;
            }
        }
        return compatible;
    }

    private JSONObject buildCloudJson() {
        // Refusing here stops this build from writing over a blob that another device has stamped
        // with a newer format.
        if(!isVersionCompatible()) {
            throw new IllegalStateException("Cloud save not allowed, too low version number: " + TARGET_CLOUD_FIELD_VERSION);
        }
        JSONObject fullJson = new JSONObject();
        try {
            //bookkeeping
            localStore.setBoolean("CloudTypeInfo", typeInfoEnabled);
            localStore.setInt("@CloudVer", TARGET_CLOUD_FIELD_VERSION);
            localStore.setLong("@CloudTs", System.currentTimeMillis());
            localStore.setInt("@CloudAppVerCode", DeviceInfo.instance.versionBase);

            // Raising @DevDataVer on every build lets receivers treat this copy as newer. Local 4
            // becomes 5, and a receiver still holding 4 for this device replaces its copy in
            // mergeDevices.
            localStore.incrementInt("@DevDataVer", 1);
            localStore.removeKey("@PREF_KEY_FOR_APP_VERSION_CODE");
            localStore.removeKey("@PREF_KEY_FOR_FILE_TIME_STAMP");
            localStore.removeKey("CloudTs");

            for (int i = 0; i < deviceNames.length; i++) {
                final Settings2 s = deviceStores[i];
                // Each device store is suffixed according to its own stored CloudTypeInfo flag,
                // not this build's typeInfoEnabled, so its key format is written back as it
                // arrived.
                final JSONObject deviceJson = new JSONObject(withTypeSuffixes(s.getAll(), s.getBooleanOrFalse("CloudTypeInfo")));

                fullJson.put(deviceNames[i],deviceJson);
            }
            final Map<String, ?> devicePrefs = withTypeSuffixes(localStore.getAll(), typeInfoEnabled);
            final JSONObject jo = new JSONObject(devicePrefs);
            fullJson.put(allDevicesKey, jo);
            return fullJson;
        } catch (Exception e) {
            throw new RuntimeException("errr: " + e);
        }
    }




    /**
     * With withType set, returns a new map whose keys gain a suffix from the value's type, so
     * "coins"→5 becomes "coins$I"→5. Otherwise it returns the input map itself.
     */
    private static Map<String,?> withTypeSuffixes(final Map<String,?> in, final boolean withType) {
        Map<String,?> fixedMap;
        if(withType) {
            fixedMap = new ArrayMap(in.size());
            
            for(Map.Entry<String, ?> e : in.entrySet()) {
                Object val = e.getValue();
                final String keyWithSuffix = e.getKey()+getKeySuffix(val);
                ((Map<String, Object>) fixedMap).put(keyWithSuffix, val);

            }
        } else {
            fixedMap = in;
        }
        return fixedMap;
    }

    /**
     * Only the five boxed types listed get a suffix; any other value type throws, which aborts the
     * whole save.
     */
    private static String getKeySuffix(final Object val) {
        if(val instanceof Boolean) {
            return "$B";
        } else if(val instanceof String) {
            return "$S";
        } else if(val instanceof Integer) {
            return "$I";
        } else if(val instanceof Float) {
            return "$F";
        } else if(val instanceof Long) {
            return "$L";
        } else {
            throw new RuntimeException("Unknown type " + val + "_"+val.getClass().getName());
        }
    }

    private static boolean hasTypeSuffix(final String key) {
        final int length = key.length();
        // Requires at least one character before the two-character suffix, so "$I" alone is a
        // plain key while "a$I" counts as suffixed.
        return length > 2 && key.charAt(length - 2) == '$'
                && "BSIFL".contains(key.subSequence(length - 1, length));
    }

    /**
     * Strips a recognised suffix, so "coins$I" gives "coins"; keys without one are returned
     * unchanged.
     */
    private static String getBaseKey(final String key) {
        if(hasTypeSuffix(key)) {
            return key.substring(0, key.length() - 2);
        }
        return key;
    }

    // restores the value type named by the key suffix
    private static Object typedValue(final String key, Object val) {
        if(hasTypeSuffix(key)) {
            final char type = key.charAt(key.length() - 1);
            // Boolean and String values come back from JSON with their own types and pass through.
            // Numbers may be parsed at another width, so the suffix restores the type: "ratio$F"
            // holding Double 0.5 becomes Float 0.5f, and "ts$L" holding Integer 7 becomes Long 7L.
            if(type != 'B' && type != 'S') {
                if(type == 'I') {
                    if(!(val instanceof Integer)) {
                        val = ((Number) val).intValue();
                    }
                } else if(type == 'F') {
                    if(!(val instanceof Float)) {
                        val = ((Number) val).floatValue();
                    }
                } else {
                    if(type != 'L') {
                        throw new RuntimeException("Unknown type " + key + ", " + val.getClass().getName());
                    }
                    if(!(val instanceof Long)) {
                        val = ((Number) val).longValue();
                    }
                }
            }
        }
        return val;
    }

    private void mergeDevices(final JSONObject fullJson) {
        try {
            final ArrayList<Settings2> stores = new ArrayList<Settings2>();
            final ArrayList<String> deviceNames = new ArrayList<String>();

            for (Iterator<String> deviceJsons = fullJson.keys(); deviceJsons.hasNext(); ) {
                final String deviceName = deviceJsons.next();
                if(!deviceName.equals(allDevicesKey)) {
                    final JSONObject jo = (JSONObject) fullJson.get(deviceName);
                    final MemorySettings ms = new MemorySettings();

                    for (Iterator<String> deviceKeys = jo.keys(); deviceKeys.hasNext(); ) {
                        final String key = deviceKeys.next();
                        Object val = jo.get(key);
                        final String keyWithoutSuffix = getBaseKey(key);

                        val = typedValue(key, val);
                        // Values are stored under the base key with their type restored, so
                        // suffixed and plain blobs produce the same stored keys.
                        writeValue(ms, keyWithoutSuffix, val);
                    }
                    Settings2 deviceStore = createDeviceStore(deviceName);
                    final int msDevDataVer = ms.getIntOrZero("@DevDataVer");
                    final int storeDevDataVer = deviceStore.getIntOrZero("@DevDataVer");
                    if(msDevDataVer > storeDevDataVer
                            ||
                               (msDevDataVer == 0 && storeDevDataVer == 0)
                            ) {
                        // Clearing first drops keys that the incoming copy no longer has, instead
                        // of leaving them mixed in.
                        deviceStore.clear2();
                        deviceStore.copyFrom(ms);
                    }
                    stores.add(deviceStore);
                    deviceNames.add(deviceName);
                }
            }
            this.deviceNames = deviceNames.toArray(new String[deviceNames.size()]);
            this.deviceStores = stores.toArray(new Settings2[stores.size()]);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < this.deviceNames.length; i++) {
                sb.append(this.deviceNames[i]);
                sb.append(",");
            }
            // Each name is followed by a comma, for example "phone,tablet,".
            cloudStore.setString("PREF_KEY_ALL_DEVICE_NAMES_FOR_CLOUD_SAVE", sb.toString());
            // One is added for the local device, which is not in deviceStores.
            CrashReporter.logCloudDeviceCount(deviceStores.length + 1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Companion key holding a Latest value's write time; "score" gives "score@TS".
     */
    static String timestampKey(final String key) {
        return key+"@TS";
    }

    @Override
    public final synchronized int incrementInt(final CloudPrefKey<Integer> key, final int increment) {
        final String resolvedKey = resolveKey(key);
        final int val;
        switch (key.syncType) {
            case Sum:
                val = localStore.incrementInt(resolvedKey, increment);
                break;

            case Max:
            case Latest:
                setValue(key, getValue(key)+increment);
                val = getValue(key);
                break;

            case NotInCloud:
                // NotInCloud counters live only in cloudStore and start from key.defaultValue.
                val = cloudStore.addInt(resolvedKey, increment, key.defaultValue);
                break;
            
            default:
                throw new RuntimeException(key.syncType.toString());
        }
        return val;
    }

    @Override
    public final synchronized MaskedInt incrementDecimal(final CloudPrefKey<MaskedInt> key, final MaskedInt increment) {
        final String resolvedKey = resolveKey(key);
        final MaskedInt val;
        switch (key.syncType) {
            case Sum:
                val = localStore.addCount(resolvedKey, increment, MaskedInt.ZERO);
                break;

            case Max:
            case Latest:
                setValue(key, new MaskedInt(getValue(key).getValue()+increment.getValue()));
                val = getValue(key);
                break;

            case NotInCloud:
                val = cloudStore.addCount(resolvedKey, increment, MaskedInt.ZERO);
                break;

            default:
                throw new RuntimeException(key.syncType.toString());
        }
        return val;
    }

    /**
     * Turns a logical key into the storage key for the current reset generation. First, a value
     * found only in cloudStore is moved into localStore and removed from cloudStore, so later
     * calls skip that step. A reset count of 0 keeps the key as it is, 2 gives "key@2", and
     * removeOldValues then deletes earlier generations. The reset counter is read through
     * createValue, so deviceStores must already be set.
     */
    private <T> String resolveKey(final CloudPrefKey<T> key) {
        final String k;
        if(key.syncType == PrefKeyType.NotInCloud) {
            k = key.key;
        } else {
            final String baseKey = key.key;
            final Class<T> clazz = key.valueType;

            //ensure key availability in local cloud dir
            final Settings2 local = localStore;
            final Settings2 remote = cloudStore;
            if(local == null || remote == null) {
                throw new IllegalStateException(""+local+", "+remote);
            }

            if(!local.contains(baseKey) && remote.contains(baseKey)) {
                final boolean hasSignature = remote.hasValidSignature(baseKey);
                // Values with a valid signature are copied through the masked getter and setter
                // matching the key's value type, so they keep their masked form.
                if(hasSignature) {
                    if(clazz.isAssignableFrom(MaskedInt.class)) {
                        final MaskedInt aDefault = remote.getCount(baseKey, MaskedInt.ZERO);
                        local.setCount(baseKey, aDefault);
                    } else if(clazz.isAssignableFrom(MaskedLong.class)) {
                        final MaskedLong aDefault = remote.getTimestamp(baseKey, MaskedLong.ZERO);
                        local.setTimestamp(baseKey, aDefault);
                    } else if(clazz.isAssignableFrom(MaskedBoolean.class)) {
                        final MaskedBoolean boolVal = remote.getFlag(baseKey, MaskedBoolean.FALSE_VALUE);
                        local.setFlag(baseKey, boolVal);
                    } else if(clazz.isAssignableFrom(MaskedFloat.class)) {
                        final MaskedFloat ratio = remote.getRatio(baseKey, MaskedFloat.ZERO);
                        local.setRatio(baseKey, ratio);
                    } else {
                        throw new IllegalStateException("Unexpected " + clazz.getName());
                    }
                } else {
                    // Unsigned values are read with the type's fallback from readDefault and
                    // written with writeValue.
                    final T oldVal = readDefault(remote, baseKey, clazz);
                    writeValue(local, baseKey, oldVal);
                }
                remote.removeKey(baseKey);
            }

            final Integer reseCount = resetCounter(key);
            if(reseCount==0) {
                k = key.key;
            } else {
                k = key.key+"@"+reseCount;
            }

            removeOldValues(key);
        }
        return k;
    }

    private <T> void removeOldValues(final CloudPrefKey<T> key) {
        final Integer reseCount = resetCounter(key);
        for(int i=0; i<reseCount; i++) {
            final String keyToClear;
            if(i==0) {
                keyToClear = key.key;
            } else {
                keyToClear = key.key + "@" + i;
            }
            localStore.removeKeys(keyToClear, false);
            if(key.syncType == PrefKeyType.Latest) {
                localStore.removeKeys(timestampKey(keyToClear), false);
            }
        }
    }

    /**
     * The counter is stored as a Max value under "key@RESET", so the highest count any device
     * holds wins; no entry anywhere gives 0.
     */
    private <T> Integer resetCounter(final CloudPrefKey<T> key) {
        final String resetCtrKey = key.key + "@RESET";
        return createValue(PrefKeyType.Max, resetCtrKey, 0, Integer.class);
    }

    public final synchronized <T extends Comparable<T>> void setValue(final CloudPrefKey<T> key, final T value) {
        final String resolvedKey = resolveKey(key);
        switch (key.syncType) {
            case Sum:
                throw new UnsupportedOperationException("Not allowed to do set on SUM-type: "+key.key);

            case Latest:
                writeValue(localStore, resolvedKey, value);
                localStore.setLong(timestampKey(resolvedKey), System.currentTimeMillis());
                break;

            case Max:
                writeValue(localStore, resolvedKey, value);
                break;

            case NotInCloud:
                writeValue(cloudStore, resolvedKey, value);
        }
    }

    @Override
    public final synchronized <T extends Comparable<T>> T getValue(final CloudPrefKey<T> key) {
        final String resolvedKey = resolveKey(key);
        final T val;
        if(key.syncType == PrefKeyType.NotInCloud) {
            val = readValue(cloudStore, resolvedKey, key.defaultValue, key.valueType);
        } else {
            val = createValue(key.syncType, resolvedKey, key.defaultValue, key.valueType);
        }
        return val;
    }

    @Override
    public final synchronized <T> void removeLocal(final CloudPrefKey<T> key) {
        if(key.syncType == PrefKeyType.NotInCloud) {
            throw new IllegalArgumentException("Use remove to prune local keys");
        }
        final String resolvedKey = key.key;
        localStore.removeKeys(resolvedKey, true);
    }

    @SuppressWarnings("unchecked")
    private <T extends Comparable<T>> T createValue(final PrefKeyType syncType, final String key, final T defaultValue, final Class<T> clazz) {
        CloudValueKey<T> kv = null;
        switch (syncType) {
            case Latest:
                kv = new LatestValueCounter<T>(this, key, defaultValue, clazz);
                break;

            case Max:
                if(defaultValue instanceof Comparable) {
                    kv = new MaxValueKey<T>(this, key, defaultValue, clazz);
                } else {
                    throw new IllegalArgumentException("non comparable class "+clazz);
                }
                break;

            case Sum:
                if(clazz == Integer.class) {
                    kv = (CloudValueKey<T>) new SumIntegerKey(this, key);
                } else if(clazz == MaskedInt.class) {
                    kv = (CloudValueKey<T>) new SumDecimalKey(this, key);
                } else {
                    throw new IllegalStateException("Unexpected class: "+clazz);
                }

                break;

            case NotInCloud:
                throw new IllegalStateException("Non-cloud pref");
        }
        for(Settings2 s: deviceStores) {
            kv.loadFrom(s);
        }
        kv.loadFrom(localStore);
        return kv.get();
    }

    /**
     * Picks the setter from the value's runtime type. Float, MaskedLong and MaskedFloat throw
     * IllegalStateException unless typeInfoEnabled is set, and any unlisted type throws
     * RuntimeException.
     */
    private void writeValue(final Settings2 store, final String key, final Object val) {
        if(val instanceof Integer) {
            store.setInt(key, (Integer) val);
        } else if(val instanceof String) {
            store.setString(key, (String) val);
        } else if(val instanceof MaskedInt) {
            store.setCount(key, (MaskedInt) val);
        } else if(val instanceof Boolean) {
            store.setBoolean(key, (Boolean) val);
        } else if(val instanceof Long) {
            store.setLong(key, (Long) val);
        } else if(val instanceof Float) {
            requireTypeInfo();
            store.setFloat(key, (Float) val);
        } else if(val instanceof MaskedLong) {
            requireTypeInfo();
            store.setTimestamp(key, (MaskedLong) val);
        } else if(val instanceof MaskedBoolean) {
            store.setFlag(key, (MaskedBoolean) val);
        } else if(val instanceof MaskedFloat) {
            requireTypeInfo();
            store.setRatio(key, (MaskedFloat) val);
        } else {
            throw new RuntimeException("Unknown type " + key + "_"+val.getClass().getName());
        }
    }

    private void requireTypeInfo() {
        if(!typeInfoEnabled) {
            throw new IllegalStateException("Requires type info");
        }
    }

    <T> T readValue(final Settings2 store, final String key, final T defaultValue, final Class<T> clazz) {
        // Picks the typed getter from clazz. A ClassCastException caused by a stored type that
        // differs from clazz is rethrown wrapped, naming the key.
        try {
            Object val;
            if(clazz == Integer.class) {
                val = store.getInt(key, (Integer) defaultValue);
            } else if(clazz == String.class) {
                val = store.getString(key, (String) defaultValue);
            } else if(clazz == MaskedInt.class) {
                val = store.getCount(key, (MaskedInt) defaultValue);
            } else if(clazz == Boolean.class) {
                val = store.getBoolean(key, (Boolean) defaultValue);
            } else if(clazz == Long.class) {
                try {
                    val = store.getLong(key, (Long) defaultValue);
                } catch (ClassCastException e) {
                    // With type info the mismatch is rethrown to the outer wrapper; without it, a
                    // stored 42 comes back as 42L.
                    if(typeInfoEnabled) {
                        throw e;
                    }
                    //without type info the value may still be stored as an int
                    final Long defLong = (Long) defaultValue;
                    final int oldValInt = store.getInt(key, defLong.intValue());
                    val = Long.valueOf(oldValInt);
                }
            } else if(clazz == Float.class) {
                val = store.getFloat(key, (Float) defaultValue);
            } else if(clazz == MaskedLong.class) {
                val = store.getTimestamp(key, (MaskedLong) defaultValue);
            } else if(clazz == MaskedBoolean.class) {
                val = store.getFlag(key, (MaskedBoolean) defaultValue);
            } else if(clazz == MaskedFloat.class) {
                val = store.getRatio(key, (MaskedFloat) defaultValue);
            } else {
                throw new RuntimeException("errrrr: "+key+" "+clazz);
            }
            return (T) val;
        } catch (ClassCastException e) {
            throw new RuntimeException("Missing type info? : "+key+" "+clazz, e);
        }
    }

    <T> T readDefault(final Settings2 store, final String key, final Class<T> clazz) {
        // Supplies a per-type fallback and reads with it: zero, an empty string, the masked ZERO
        // values, TRUE for Boolean and FALSE_VALUE for MaskedBoolean.
        final T defaultVal;
        if(clazz == Integer.class) {
            defaultVal = (T) Integer.valueOf(0);
        } else if(clazz == String.class) {
            defaultVal = (T) "";
        } else if(clazz == MaskedInt.class) {
            defaultVal = (T) MaskedInt.ZERO;
        } else if(clazz == Boolean.class) {
            defaultVal = (T) Boolean.TRUE;
        } else if(clazz == Long.class) {
            defaultVal = (T) Long.valueOf(0);
        } else if(clazz == Float.class) {
            defaultVal = (T) Float.valueOf(0);
        } else if(clazz == MaskedLong.class) {
            defaultVal = (T) MaskedLong.ZERO;
        } else if(clazz == MaskedBoolean.class) {
            defaultVal = (T) MaskedBoolean.FALSE_VALUE;
        } else if(clazz == MaskedFloat.class) {
            defaultVal = (T) MaskedFloat.ZERO;
        } else {
            throw new RuntimeException("errrrr: "+clazz);
        }
        return readValue(store, key, defaultVal, clazz);
    }

    @Override
    public final synchronized int deviceCount() {
        return deviceNames.length;
    }

    public final synchronized byte[] toBytes() {
        final JSONObject jo = buildCloudJson();
        final String joStr = jo.toString();
        final byte[] bytes = joStr.getBytes(CHARSET);
        return Compression.deflate(bytes);
    }

    /**
     * Decoding uses the platform default charset, while toBytes encodes with CHARSET. A malformed
     * top-level JSON string is reported and leaves the device arrays unchanged, but a
     * JSONException inside mergeDevices escapes as a RuntimeException.
     */
    public final synchronized void fromBytes(final byte[] bytes) {
        try {
            final byte[] deflated = Compression.inflate(bytes);
            final String fullStr = new String(deflated);
            final JSONObject fullJson = new JSONObject(fullStr);
            mergeDevices(fullJson);
        } catch (JSONException e) {
            ExceptionHandler.handleCaughtException(e);
        }
    }
    
}
