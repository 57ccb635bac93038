/*
 * Base class for the merge strategies that createValue builds. The value starts at the default,
 * each loadFrom call offers one store's entry to update, and get returns the result. pendingFlag
 * forces the update for the first store that holds the key. Any entry that update rejects is
 * deleted from its store through removeFrom.
 */
package app.game;

abstract class CloudValueKey<T> {
    protected String key;
    protected Class<T> valueClass;
    protected T value;
    final CloudSettingsManager manager;
    private boolean pendingFlag;

    public CloudValueKey(final CloudSettingsManager manager, final String key, final Object defaultValue, final Class clazz) {
        this.manager = manager;
        this.key = key;
        this.valueClass = clazz;
        this.value = (T) defaultValue;
    }

    public void removeFrom(final Settings2 settings2) {
        settings2.removeKey(key);
    }

    final void loadFrom(final Settings2 store) {
        if(store == null) {
            throw new IllegalStateException("null3");
        }
        if(!store.contains(key)) {
            return;
        }
        final T candidate = manager.readDefault(store, key, valueClass);
        final boolean update = update(store, candidate, !pendingFlag);
        pendingFlag = true;
        if(!update) {
            removeFrom(store);
        }
    }

    abstract boolean update(Settings2 store, T candidate, boolean force);

    protected final void setValue(final T value) {
        this.value = value;
    }

    final T get() {
        return value;
    }

}
