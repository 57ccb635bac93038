/*
 * Relays an ad handle's open and close callbacks to its owning view handler, tagged with that
 * handle: true on open, false on close.
 */
package app.game;

final class AdStateListener implements AdGroupListener {

	final AdViewHandlerImpl owner;
	AdHandle ad;

	public AdStateListener(AdViewHandlerImpl owner, AdHandle ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public final void onOpened() {
		this.owner.onAdStateChanged(this.ad, true);
	}

	@Override
	public final void onClosedAd() {
		this.owner.onAdStateChanged(this.ad, false);
	}
}
