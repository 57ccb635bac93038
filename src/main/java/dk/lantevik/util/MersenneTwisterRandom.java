/*
 * Keeps 624 words of state seeded from the 64-bit seed. next regenerates the whole table once per
 * 624 outputs, then tempers one word and returns its top bits for Random's methods.
 */
package dk.lantevik.util;

import java.util.Random;

/**
 * MT19937 Mersenne Twister behind the java.util.Random interface.
 */
public class MersenneTwisterRandom extends Random {
    private static final int N = 624;
    private static final int M = 397;
    private int[] mt;
    private int index;

    /**
     * Random's constructor calls setSeed before this class's fields are set up, so setSeed must
     * allocate mt itself.
     */
    public MersenneTwisterRandom(long seed) {
        super(seed);
    }

    @Override
    public synchronized void setSeed(long seed) {
        if (mt == null) {
            mt = new int[N];
        }
        mt[0] = (int) (seed ^ (seed >>> 32));
        for (int i = 1; i < N; i++) {
            mt[i] = 1812433253 * (mt[i - 1] ^ (mt[i - 1] >>> 30)) + i;
        }
        // With index at N, the first next call twists the table before reading from it.
        index = N;
    }

    @Override
    protected synchronized int next(int bits) {
        if (index >= N) {
            for (int i = 0; i < N; i++) {
                int y = (mt[i] & 0x80000000) | (mt[(i + 1) % N] & 0x7fffffff);
                mt[i] = mt[(i + M) % N] ^ (y >>> 1) ^ ((y & 1) != 0 ? 0x9908b0df : 0);
            }
            index = 0;
        }
        int y = mt[index++];
        y ^= y >>> 11;
        y ^= (y << 7) & 0x9d2c5680;
        y ^= (y << 15) & 0xefc60000;
        y ^= y >>> 18;
        return y >>> (32 - bits);
    }
}
