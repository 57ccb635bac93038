/*
 * Static numeric helpers: tolerance tests, clamps that accept bounds in either order, power-of-two
 * arithmetic, and piecewise-linear interpolation over Point2 arrays ordered by x.
 */
package app.game;

public final class MathUtil
{
    /**
     * The test is strict: a difference exactly equal to tolerance fails, as does any NaN. For
     * example, 1.05 against 1 with tolerance 0.1 passes.
     */
    public static final boolean isWithinTolerance(final float value, final float target, final float tolerance) {
        boolean within = true;
        final float diff = value - target;
        if (diff >= 0.0f) {
            if (!(diff < tolerance)) {
                within = false;
            }
        }
        else if (!(-diff < tolerance)) {
            within = false;
        }
        return within;
    }
    
    public static final int clampInt(final int value, final int min, final int max) {
        int result;
        // Reversed bounds are swapped by recursion, so clampInt(15, 10, 0) clamps to 0..10 and
        // returns 10.
        if (min <= max) {
            if (value < min) {
                result = min;
            }
            else if (value > max) {
                result = max;
            }
            else {
                result = value;
            }
        }
        else {
            result = clampInt(value, max, min);
        }
        return result;
    }
    
    // Rounds to roughly one significant digit, for readable error messages.
    private static float roundSignificant(float value) {
        if (value != 0.0f && !Float.isNaN(value) && !Float.isInfinite(value)) {
            // For 0.0347 the exponent is ceil(-1.46) = -1, so the scale is 100 and the result
            // 0.03. For 347 the exponent is 3, so the scale is 0.01 and the result 300.
            final float scale = (float)Math.pow(10.0, 1 - (int)(float)Math.ceil((float)Math.log10((value < 0.0f) ? (-value) : value)));
            value = (float)Math.round(value * scale) / scale;
        }
        return value;
    }
    
    public static final long clampLong(final long value, final long min, final long max) {
        long result;
        if (min <= max) {
            if (value < min) {
                result = min;
            }
            else if (value > max) {
                result = max;
            }
            else {
                result = value;
            }
        }
        else {
            result = clampLong(value, max, min);
        }
        return result;
    }
    
    public static final float clampFloat(final float value, final float min, final float max) {
        float result = 0.0f;
        done: {
            if (min <= max) {
                if (value < min) {
                    result = min;
                    break done;
                }
                if (value > max) {
                    result = max;
                    break done;
                }
            }
            else {
                // Reached when min > max or a bound is NaN. NaN bounds cannot be swapped, so they
                // raise an exception quoting roughly rounded values.
                if (!(min > max)) {
                    throw new IllegalArgumentException("Rounded value=" + roundSignificant(value) + ", min=" + roundSignificant(min) + ", max=" + roundSignificant(max));
                }
                result = clampFloat(value, max, min);
                break done;
            }
            // A NaN value fails both comparisons and is returned unchanged.
            result = value;
        }
        return result;
    }
    
    public static boolean inRangeInclusive(final float value, final float min, final float max) {
        return value >= min && value <= max;
    }
    
    public static boolean isPowerOfTwo(final int n) {
        // n - 1 & n clears the lowest set bit, which leaves zero only when a single bit was set.
        // So 8 passes, 12 fails, and zero or negatives fail.
        return n > 0 && (n - 1 & n) == 0x0;
    }
    
    public static int nextPowerOfTwo(int n) {
        if (n <= 0) {
            n = 1;
        }
        // Decrementing first keeps exact powers unchanged. The shifts then copy the top set bit
        // into every lower bit: 5 becomes 4, then 7, and the result is 8. Inputs of zero or less
        // give 1.
        --n;
        n = (n | n >> 1);
        n |= n >> 2;
        n |= n >> 4;
        n |= n >> 8;
        n |= n >> 16;
        return n + 1;
    }
    
    public static void validatePoints(final Point2[] points, final String name) {
        int sign = 0;
        for (int i = 1; i < points.length; ++i) {
            final Point2 previous = points[i - 1];
            final Point2 current = points[i];
            final float dx = current.getX() - previous.getX();
            int direction;
            if (dx >= 0.0f) {
                direction = 1;
            }
            else {
                direction = -1;
            }
            // Two neighbouring points with the same x are rejected, since interpolating between
            // them would divide by zero.
            if (dx == 0.0f) {
                throw new RuntimeException(previous + ", " + current);
            }
            // The first step only sets the expected sign to positive, so every later step must
            // increase x. A decreasing later step reports the name, the pair and the sign. Arrays
            // with fewer than two points pass without checks.
            if (i == 1) {
                sign = 1;
            }
            else if (dx != 0.0f && direction != sign) {
                throw new RuntimeException(name + ":" + previous + ", " + current + " applied sign is " + sign);
            }
        }
    }
    
    public static float interpolateY(final float x, final Point2[] points) {
        float result = 0.0f;
        int i = 1;
        while (i < points.length) {
            // Stops at the first point whose x exceeds the query, or at the last point. Queries
            // outside the range therefore use the first or last segment. With (0,0),(10,100), x=4
            // stops at i=1 and yields 40.
            if (!(points[i].getX() > x) && i != points.length - 1) {
                ++i;
            }
            else {
                final Point2 previous = points[i - 1];
                final Point2 current = points[i];
                if (previous.getX() == current.getX()) {
                    throw new IllegalStateException(previous + "," + current + ", equal at x");
                }
                result = interpolateBetween(x, previous, current);
                break;
            }
        }
        // Only reachable with fewer than two points; otherwise the loop always breaks while i is
        // below the length.
        if (i >= points.length) {
            throw new IllegalArgumentException("Points list must contain at least two elements");
        }
        return result;
    }
    
    public static float interpolateBetween(float x, final Point2 start, final Point2 end) {
        // Clamping keeps the result within the segment's y range, so x=15 on (0,0),(10,100) gives
        // 100. clampFloat also accepts an end with the smaller x.
        x = clampFloat(x, start.getX(), end.getX());
        return (x - start.getX()) / (end.getX() - start.getX()) * (end.getY() - start.getY()) + start.getY();
    }
}
