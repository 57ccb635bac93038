package app.game;

import android.app.Activity;
import android.view.View;

/**
 * Opens the market page of the given package (the ad-free version).
 */
public final class MarketClickListener implements View.OnClickListener {
	final Activity activity;
	final String packageName;

	public MarketClickListener(Activity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(View view) {
		// The URL is the market_url_prefix string followed by the package name. MarketLauncher
		// opens it on the UI thread.
		MarketLauncher.openUrlOnUiThread(activity,
				activity.getResources().getString(StringRes.market_url_prefix) + packageName);
	}
}
