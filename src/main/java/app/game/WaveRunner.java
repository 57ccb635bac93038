/*
 * Holds per-wave spawning parameters for a level and spawns balls through its own BallSpawner. The
 * constructor reads the level metadata tables and curves and seeds the current count, rate and
 * size from their first entries, so each needs at least one element. The count comes from a table
 * whose last value repeats for later waves. Rate and size come from piecewise curves that fall
 * back to a base-minus-cap value past their end.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements;

public final class WaveRunner
{
    public boolean ended;
    public boolean paused;
    public double time = 0.0;
    public int startCount = 0;
    public int startRate = 0;
    public int startSize = 0;
    public boolean showHint = false;
    public BallSpawner spawner;
    public final MapLevel level;
    public final AirCraftDefinition[] spawns;
    private final int[] countValues;
    private final Point2D[] sizeCurves;
    private final Point2D[] rateCurves;
    private final int rateCap;
    private final int sizeCap;
    public final float spacing;
    public int currentCount;
    public int currentRate;
    public int currentSize;
    public int nextWave;
    public boolean hasWaves;

    public WaveRunner(final MapLevel level, final float unused, final float spacing, final SpecialRound round) {
        super();
        this.spawner = new BallSpawner();
        this.level = level;
        this.spawns = level.aircrafts;
        this.countValues = level.metaData.spawnWeights;
        this.sizeCurves = level.metaData.spawnSchedule;
        this.rateCurves = level.metaData.heightSchedule;
        this.rateCap = level.metaData.minSpawnCount;
        this.sizeCap = level.metaData.maxSpawnCount;
        this.spacing = spacing / 8.0f;
        this.currentCount = this.countValues[0];
        this.currentRate = (int)this.rateCurves[0].y;
        this.currentSize = (int)this.sizeCurves[0].y;
        // The hint shows while fewer than 100 achievements are counted for this level's metadata.
        if (Achievements.getAchievedCount(level.metaData) < 100) {
            this.showHint = true;
        }
        // With special rounds, the first wave comes from the selected type; otherwise nextWave is
        // -1 and hasWaves is false.
        if (round.specials.length > 0) {
            this.nextWave = round.selectedType.firstWave;
            this.hasWaves = true;
        } else {
            this.hasWaves = false;
            this.nextWave = -1;
        }
    }

    public final int countForWave(final int wave) {
        // Waves past the table reuse its last entry: with {3, 4, 6}, wave 5 gives 6.
        return (wave < this.countValues.length) ? this.countValues[wave] : this.countValues[this.countValues.length - 1];
    }

    public final int rateForWave(final int wave) {
        return evaluateCurve(wave, this.rateCurves, this.currentRate, this.rateCap);
    }

    public final int sizeForWave(final int wave) {
        return evaluateCurve(wave, this.sizeCurves, this.currentSize, this.sizeCap);
    }

    // Interpolates along the curve; past its last point, steps down from base by cap
    private static int evaluateCurve(final int wave, final Point2D[] curve, final int base, final int cap) {
        // Example: with points (0, 2) and (10, 6), wave 5 interpolates on that segment. A wave
        // equal to the last x falls through to that point's y. Past the end the result is base
        // minus cap, but never below 1: base 5 and cap 2 give 3.
        if (wave <= curve[curve.length - 1].x) {
            final float x = (float)wave;
            for (int i = 1; i < curve.length; ++i) {
                if (curve[i].getX() > x) {
                    return (int)MathUtil.interpolateBetween(x, curve[i - 1], curve[i]);
                }
            }
            return (int)curve[curve.length - 1].getY();
        }
        return Math.max(1, base - cap);
    }

    public final Ball spawnBall(final BallWorld world, final AirCraftDefinition def) {
        // The margin is spacing (already divided by 8), and the fixed separation sets the size of
        // the no-spawn arc around the last two spawn points.
        return this.spawner.spawn(def, world, this.spacing, 0.083333336f);
    }
}
