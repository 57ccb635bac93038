/*
 * Interpolator that rises from 0 to 1 at the midpoint and falls back to 0 at the end.
 */
package app.game;

import android.view.animation.Interpolator;

public final class EaseOutInterpolator implements Interpolator 
{
	@Override
	public final float getInterpolation(float input) {
		float normalInput = input - 0.5f;
		float t = 2 * normalInput;
		// Computes 1 - (2·input - 1)²: input 0.25 gives t = -0.5 and a result of 0.75.
		normalInput = -(t * t) + 1;
		return normalInput;
	}
}
