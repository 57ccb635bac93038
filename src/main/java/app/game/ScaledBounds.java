/*
 * Rectangle tied to a set of aircraft targets, with its coordinates normalised from a given
 * resolution to a 480-unit reference by value * 480 / resolution. For example, resolution 960 and
 * left 100 give left 50. ofSize builds the same from an origin plus width and height.
 */
package app.game;

import com.google.common.collect.Lists;

import java.util.List;

public final class ScaledBounds
{
	public final List<int[]> entries;
	public final float left;
	public final float top;
	public final float right;
	public final float bottom;
	public final TargetSet handler;

	public ScaledBounds(final int resolution, final float left, final float top, final float right, final float bottom,
			final TargetSet aircraftHandler)
	{
		// Starts empty; nothing here fills it.
		entries = Lists.newArrayList();
		this.left = left * 480.0f / resolution;
		this.top = top * 480.0f / resolution;
		this.right = right * 480.0f / resolution;
		this.bottom = bottom * 480.0f / resolution;
		handler = aircraftHandler;
	}

	public ScaledBounds(final int resolution, final float left, final float top, final float right, final float bottom,
			final AirCraftDefinition... aircraftDefs)
	{
		// Wraps the given definitions in an ArrayTargetSet.
		this(resolution, left, top, right, bottom, new ArrayTargetSet(aircraftDefs));
	}

	public static ScaledBounds ofSize(final int resolution, final float left, final float top, final float right, final float bottom,
			final AirCraftDefinition... aircraftDefs)
	{
		// The third and fourth values are width and height: ofSize(r, 10, 20, 30, 40) gives right
		// 40 and bottom 60 before scaling.
		return new ScaledBounds(resolution, left, top, left + right, top + bottom, aircraftDefs);
	}
}
