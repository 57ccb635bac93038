/*
 * Ad task whose run passes its stored event type, info and AdColony ad to the event log of the
 * manager given to the superclass.
 */
package app.game;

import com.jirbo.adcolony.AdColonyAd;

final class TrackEventTask extends AdTask {
	final AdManager controller;
	final String type;
	final String info;
	final AdColonyAd ad;

	TrackEventTask(AdManager c, AdManager m, String type, String info, AdColonyAd ad) {
		super(m);
		controller = c;
		this.type = type;
		this.info = info;
		this.ad = ad;
	}

	@Override
	final void run() {
		manager.events.log(type, info, ad);
	}
}
