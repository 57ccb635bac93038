/*
 * Latest strategy: each value is paired with its "@TS" companion timestamp. The first store
 * holding the key wins outright, and later stores win only with a strictly larger timestamp. A
 * losing store loses both the value and its timestamp. A missing timestamp reads as 0, so such an
 * entry wins only when forced.
 */
package app.game;

final class LatestValueCounter<T> extends CloudValueKey<T> {
    final String timestampKey;
    long lastTimestamp;
    final CloudSettingsManager manager;

    public LatestValueCounter(final CloudSettingsManager manager, final String key, final Object defaultValue, final Class clazz) {
        super(manager, key, defaultValue, clazz);
        this.manager = manager;
        this.timestampKey = CloudSettingsManager.timestampKey(key);
    }

    @Override
    boolean update(final Settings2 store, final T candidate, final boolean force) {
        final Long ts = manager.readValue(store, timestampKey, 0L, Long.class);
        final boolean willUpdate = force || ts>lastTimestamp;
        if(willUpdate) {
            lastTimestamp = ts;
            setValue(candidate);
        }
        return willUpdate;
    }

    @Override
    public final void removeFrom(final Settings2 store) {
        super.removeFrom(store);
        store.removeKey(timestampKey);
    }
}
