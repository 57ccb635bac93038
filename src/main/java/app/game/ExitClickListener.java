package app.game;

import android.app.Activity;

/**
 * Large ad listener: closes the ad activity when its ad goes away.
 */
public final class ExitClickListener implements AdGroupListener {
	final Activity activity;

	public ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Opening the ad needs no action; only closing it finishes the activity.
	 */
	@Override
	public final void onOpened() {
	}

	@Override
	public final void onClosedAd() {
		activity.finish();
	}
}
