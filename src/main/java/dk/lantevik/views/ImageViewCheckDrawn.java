package dk.lantevik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.game.PostDrawHook;

/**
 * An extended version of an image view that notifies the application when
 * the content is painted on the screen.
 */
public class ImageViewCheckDrawn extends ImageView implements PostDrawHook {

	private Runnable pendingAction;

	public ImageViewCheckDrawn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageViewCheckDrawn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewCheckDrawn(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Posted rather than run directly, so the action runs after this draw completes. Each
		// action fires once.
		if (pendingAction != null) {
			post(pendingAction);
			pendingAction = null;
		}
	}

	@Override
	public final void postWhenDrawn(Runnable runnable) {
		// Only one action is held. A second call before the next draw replaces the first.
		pendingAction = runnable;
	}
}
