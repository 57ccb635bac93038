package dk.lantevik.util;

import java.util.Random;

/**
 * Fast xorshift generator (13/7/17 shifts on 64 bits). A fixed seed gives a fixed sequence, which
 * is what fixes a map's achievements; INSTANCE is the shared one.
 */
public class XorShiftRandom extends Random {
    public static final XorShiftRandom INSTANCE = new XorShiftRandom();
    private long state;

    public XorShiftRandom() {
        // Seeded from nanoTime, so sequences differ between runs; pass a seed to get a repeatable
        // sequence.
        this(System.nanoTime());
    }

    public XorShiftRandom(long seed) {
        // Random's constructor calls setSeed, so state is set before the first next.
        super(seed);
    }

    @Override
    public synchronized void setSeed(long seed) {
        // A zero state would stay zero forever.
        state = seed == 0 ? 0x9E3779B97F4A7C15L : seed;
    }

    @Override
    protected int next(int bits) {
        long x = state;
        x ^= x << 13;
        x ^= x >>> 7;
        x ^= x << 17;
        state = x;
        // Returns the top bits of the new state.
        return (int) (x >>> (64 - bits));
    }
}
