/*
 * Max strategy: keeps the largest value by compareTo. The first store holding the key replaces the
 * default even if it is smaller, and later stores must be strictly greater; ties lose and are
 * deleted from their store.
 */
package app.game;

final class MaxValueKey<T extends Comparable<T>> extends CloudValueKey<T> {
    final CloudSettingsManager manager;

    public MaxValueKey(final CloudSettingsManager manager, final String key, final Comparable<T> defaultValue, final Class clazz) {
        super(manager, key, defaultValue, clazz);
        this.manager = manager;
    }

    @Override
    boolean update(final Settings2 store, final T candidate, final boolean force) {
        final boolean willUpdate = force || candidate.compareTo(value) > 0;
        if(willUpdate) {
            setValue(candidate);
        }
        return willUpdate;
    }
}
