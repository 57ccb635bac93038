/*
 * Shrinks the GL drawing buffer when the view's shorter side is larger than maxSize. On each size
 * change it picks a buffer size near maxSize that keeps the view's aspect ratio, sets it as the
 * surface holder's fixed size, and then notifies sizeChangeListener.
 */
package dk.lantevik.opengl;

import android.content.Context;
import android.util.AttributeSet;

import app.game.DebugLog;
import app.game.DeviceInfo;
import app.game.SizeListener;

/**
 * GLSurfaceView that limits the surface's shorter side to about maxSize,
 * preferring sizes that divide the view size evenly.
 */
public class GLSurfaceViewMaxSize extends GLSurfaceView {

    /**
     * Called with the view's own width and height, not the chosen buffer size, and only when the
     * buffer was resized.
     */
    public SizeListener sizeChangeListener;
    /**
     * Target length in pixels for the buffer's shorter side; views whose shorter side is at most
     * this value are left alone.
     */
    public int maxSize;

    public GLSurfaceViewMaxSize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLSurfaceViewMaxSize(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int minSide = Math.min(viewWidth, viewHeight);
        // Example: a 1920x1080 view with maxSize 480 takes this branch because 1080 > 480.
        if (minSide > maxSize) {
            float optimalPixelSize = minSide;
            float minimumScalingLimit = 1;
            float maximumScalingLimit = 5;

            // Try the divisors 1..5 and keep the smallest whole-pixel size found
            float size = minSide;
            float actualSize = maxSize;
            float pixelScale;
            float currentOptimalPixelSize;
            int currentOptimalPixelSizeInt;
            float error;
            // For each divisor i from 1 to 5, the candidate is the smallest multiple of minSide/i
            // that is at least maxSize. For minSide 1080 and maxSize 480 this gives 1080, 540,
            // 720, 540 and 648.
            for (int i = (int) minimumScalingLimit; i <= maximumScalingLimit; i++) {
                pixelScale = size / i;
                currentOptimalPixelSize = (int) Math.ceil(actualSize / pixelScale) * pixelScale;
                currentOptimalPixelSizeInt = (int) currentOptimalPixelSize;
                error = Math.abs(currentOptimalPixelSize - currentOptimalPixelSizeInt);
                // A candidate is kept only if it is a whole number and smaller than the best so
                // far. Because the best starts at minSide, i=1 never wins, so 540 is kept in the
                // example.
                if (currentOptimalPixelSizeInt < optimalPixelSize && error < 0.001) {
                    optimalPixelSize = currentOptimalPixelSizeInt;
                }
            }

            // Do not exceed 1.5x the maxSize
            if (optimalPixelSize > 1.5f * maxSize) {
                // The cap is 720 when maxSize is 480, so 540 stays.
                optimalPixelSize = maxSize;
            }

            // Both sides are scaled by the same factor, so 540 on a 1920x1080 view gives a 960x540
            // buffer.
            int optimalWidth = Math.round(optimalPixelSize * viewWidth / minSide);
            int optimalHeight = Math.round(optimalPixelSize * viewHeight / minSide);

            if (DeviceInfo.instance.debug) {
                DebugLog.warn("Brightfield", "GLSurfaceView: Applied fixedSize: " + optimalWidth + "x" + optimalHeight + " (view size="
                        + viewWidth + "," + viewHeight + ")");
            }
            getHolder().setFixedSize(optimalWidth, optimalHeight);

            if (sizeChangeListener != null) {
                sizeChangeListener.setSize(width, height);
            }
        }

    }

}
