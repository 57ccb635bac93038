/*
 * A TranslateAnimation that, on each frame, publishes the negated Y translation to its owner's
 * offsetY, reusing one nine-value array instead of allocating per frame.
 */
package app.game;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

final class OffsetAnimation extends TranslateAnimation {
	final AdViewHandlerImpl owner;
	private final float[] matrixValues = new float[9];

	public OffsetAnimation(AdViewHandlerImpl owner, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
		this.owner = owner;
	}

	public OffsetAnimation(AdViewHandlerImpl owner, int parentType, float startVal, int parentType2, float endVal,
			int parentType3, float startVal2, int parentType4, float endVal2) {
		super(parentType, startVal, parentType2, endVal, parentType3, startVal2, parentType4, endVal2);
		this.owner = owner;
	}
	
	public OffsetAnimation(AdViewHandlerImpl owner, Context context, AttributeSet attr) {
		super(context, attr);
		this.owner = owner;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// The base call fills t's matrix first, so the Y value is read after it.
		super.applyTransformation(interpolatedTime, t);
		final float[] matrixValues = this.matrixValues;
		t.getMatrix().getValues(matrixValues);
		float offset = matrixValues[Matrix.MTRANS_Y];
		// Negated so an upward shift reads as positive: for a 100 px container sliding in from
		// -100, offsetY goes from 100, to 50 halfway, to 0.
		owner.offsetY = (int) -offset;
	}

}
