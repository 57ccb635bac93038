/*
 * A point tied to aircraft targets, normalised from the given resolution to a 480-unit reference.
 */
package app.game;

public final class ScaledPoint
{
	public final float x;
	public final float y;
	public final TargetSet handler;

	public ScaledPoint(final int resolution, final float x, final float y,
			final TargetSet aircraftHandler)
	{
		// With resolution 240, x 100 becomes 200.
		this.x = x * 480.0f / resolution;
		this.y = y * 480.0f / resolution;
		handler = aircraftHandler;
	}

	public ScaledPoint(final int resolution, final float x, final float y,
			final AirCraftDefinition... aircraftDefs)
	{
		this(resolution, x, y, new ArrayTargetSet(aircraftDefs));
	}
}
