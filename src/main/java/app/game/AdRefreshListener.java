package app.game;

/**
 * Refreshes the ad manager whenever the online properties change.
 */
final class AdRefreshListener implements OnlinePropertiesListener {
	final AdManager2 manager;

	AdRefreshListener(AdManager2 manager) {
		this.manager = manager;
	}

	@Override
	public final void onPropertiesUpdated() {
		// refreshAds checks for the UI thread, so notify from there.
		manager.refreshAds();
	}
}
