/*
 * An ImageView that queues one stored action on its message queue right after its next draw, so
 * the action runs once the image has been drawn.
 */
package dk.lantevik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.game.PostDrawHook;

public class SimpleLoadingImageView extends ImageView implements PostDrawHook{
	private Runnable postDrawAction;

	public SimpleLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SimpleLoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleLoadingImageView(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (postDrawAction != null) {
			post(postDrawAction);
			postDrawAction = null;
		}
	}

	@Override
	public final void postWhenDrawn(Runnable action) {
		// A second call before the next draw replaces the pending action, so only the latest one
		// runs.
		postDrawAction = action;
	}
	
}
