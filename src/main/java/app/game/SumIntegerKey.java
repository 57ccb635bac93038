/*
 * Sum strategy for Integer: starts at 0 and adds every non-zero entry, ignoring force. Entries of
 * 2, 0 and 5 give 7, and the zero entry is deleted from its store.
 */
package app.game;

final class SumIntegerKey extends CloudValueKey<Integer> {
    final CloudSettingsManager manager;

    public SumIntegerKey(final CloudSettingsManager manager, final String key) {
        super(manager, key, 0, Integer.class);
        this.manager = manager;
    }

    @Override
    boolean update(final Settings2 store, final Integer candidate, final boolean force) {
        boolean o;
        if(candidate != 0) {
            o = true;
            setValue(value + candidate);
        } else {
            o = false;
        }
        return o;
    }
}
