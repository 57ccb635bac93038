/*
 * Sum strategy for MaskedInt: adds each store's non-zero entry to a total that starts at ZERO and
 * ignores force. Zero entries return false and are deleted, so entries of 3, 0 and 4 give 7.
 */
package app.game;

final class SumDecimalKey extends CloudValueKey<MaskedInt> {
    final CloudSettingsManager manager;

    public SumDecimalKey(final CloudSettingsManager manager, final String key) {
        super(manager, key, MaskedInt.ZERO, MaskedInt.class);
        this.manager = manager;
    }

    @Override
    boolean update(final Settings2 store, final MaskedInt candidate, final boolean force) {
        final int candVal = candidate.getValue();
        final boolean o;
        if(candVal != 0) {
            o = true;
            setValue(value.plus(candVal));
        } else {
            o = false;
        }
        return o;
    }
}
