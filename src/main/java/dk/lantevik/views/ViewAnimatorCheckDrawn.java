/*
 * A ViewAnimator with the same one-shot hook: the pending action is posted after the first draw
 * that follows postWhenDrawn, then cleared.
 */
package dk.lantevik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

import app.game.PostDrawHook;

public class ViewAnimatorCheckDrawn extends ViewAnimator implements PostDrawHook{
	private Runnable postDrawAction;
	
	public ViewAnimatorCheckDrawn(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    public ViewAnimatorCheckDrawn(Context context) {
        super(context);
    }
    
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (postDrawAction != null) {
			// Posting rather than calling runs the action after this draw pass returns, not inside
			// it.
			post(postDrawAction);
			postDrawAction = null;
		}
	}
	
	@Override
	public final void postWhenDrawn(Runnable action) {
		postDrawAction = action;
	}
}
