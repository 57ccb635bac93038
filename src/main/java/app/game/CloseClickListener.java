/*
 * Click listener that finishes the activity given at construction, whichever view was clicked.
 */
package app.game;

import android.app.Activity;
import android.view.View;

/**
 * Closes the ad activity.
 */
public final class CloseClickListener implements View.OnClickListener {
	final Activity activity;

	public CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
