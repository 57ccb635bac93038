/*
 * Assigns consecutive integer ids to named kinds by reading and incrementing the static counter
 * nextKind inherited from SequenceBase. Java runs static field initializers in the order they are
 * written. So kind1 gets the counter's starting value, each later constant gets one more, and
 * currentKind gets the last; afterwards nextKind is one past currentKind. The values depend only
 * on position, so inserting, removing or reordering a constant shifts the id of every constant
 * after it. Anything holding an earlier value, such as stored data or a table indexed by id, would
 * then no longer line up.
 */
package app.game;

public final class IdRegistry extends SequenceBase
{
    /**
     * If nextKind starts at 0, kind1 is 0, kind31 is 30 and kindH is 31.
     */
    public static final int kind1 = IdRegistry.nextKind++;
    public static final int kind2 = IdRegistry.nextKind++;
    public static final int kind3 = IdRegistry.nextKind++;
    public static final int kind4 = IdRegistry.nextKind++;
    public static final int kind5 = IdRegistry.nextKind++;
    public static final int kind6 = IdRegistry.nextKind++;
    public static final int kind7 = IdRegistry.nextKind++;
    public static final int kind8 = IdRegistry.nextKind++;
    public static final int kind9 = IdRegistry.nextKind++;
    public static final int kind10 = IdRegistry.nextKind++;
    public static final int kind11 = IdRegistry.nextKind++;
    public static final int kind12 = IdRegistry.nextKind++;
    public static final int kind13 = IdRegistry.nextKind++;
    public static final int kind14 = IdRegistry.nextKind++;
    public static final int kind15 = IdRegistry.nextKind++;
    public static final int kind16 = IdRegistry.nextKind++;
    public static final int kind17 = IdRegistry.nextKind++;
    public static final int kind18 = IdRegistry.nextKind++;
    public static final int kind19 = IdRegistry.nextKind++;
    public static final int kind20 = IdRegistry.nextKind++;
    public static final int kind21 = IdRegistry.nextKind++;
    public static final int kind22 = IdRegistry.nextKind++;
    public static final int kind23 = IdRegistry.nextKind++;
    public static final int kind24 = IdRegistry.nextKind++;
    public static final int kind25 = IdRegistry.nextKind++;
    public static final int kind26 = IdRegistry.nextKind++;
    public static final int kind27 = IdRegistry.nextKind++;
    public static final int kind28 = IdRegistry.nextKind++;
    public static final int kind29 = IdRegistry.nextKind++;
    public static final int kind30 = IdRegistry.nextKind++;
    public static final int kind31 = IdRegistry.nextKind++;
    public static final int kindH = IdRegistry.nextKind++;
    public static final int kindI = IdRegistry.nextKind++;
    public static final int kindK = IdRegistry.nextKind++;
    public static final int kindL = IdRegistry.nextKind++;
    public static final int kindM = IdRegistry.nextKind++;
    public static final int kindN = IdRegistry.nextKind++;
    public static final int kindO = IdRegistry.nextKind++;
    public static final int kindU = IdRegistry.nextKind++;
    public static final int kindV = IdRegistry.nextKind++;
    public static final int kindW = IdRegistry.nextKind++;
    /**
     * The update, collision and marker ids continue the same sequence directly after kindW.
     */
    public static final int beforeUpdate = IdRegistry.nextKind++;
    public static final int afterUpdate = IdRegistry.nextKind++;
    public static final int afterCollisions = IdRegistry.nextKind++;
    public static final int computeStepId = IdRegistry.nextKind++;
    public static final int buildCurveId = IdRegistry.nextKind++;
    public static final int warningMarker = IdRegistry.nextKind++;
    public static final int analyticsMarker = IdRegistry.nextKind++;
    public static final int balanceCheckMarker = IdRegistry.nextKind++;
    public static final int spendMarker = IdRegistry.nextKind++;
    /**
     * Last constant taken from the counter, so it holds the highest id assigned here.
     */
    public static final int currentKind = IdRegistry.nextKind++;

}
