/*
 * Holds a fixed array of aircraft definitions and answers membership by reference identity, with
 * accepts giving the same answer as contains.
 */
package app.game;

public final class ArrayTargetSet implements TargetSet
{
    public AirCraftDefinition[] items;
    private boolean accepts;

    public ArrayTargetSet(final AirCraftDefinition... items) {
        super();
        this.items = items;
        this.accepts = false;
    }

    @Override
    public final boolean contains(final AirCraftDefinition ac) {
        if (this.accepts) {
            return false;
        }
        // Matches with ==, so only the exact definition instances passed to the constructor count;
        // an empty array matches nothing.
        for (final AirCraftDefinition item : this.items) {
            if (item == ac) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean accepts(final AirCraftDefinition ac) {
        return this.contains(ac);
    }

    @Override
    public final AirCraftDefinition[] getItems() {
        return this.items;
    }
}
