/*
 * Ad task that records playback progress in the controller's settings.
 */
package app.game;

import com.jirbo.adcolony.AdColonyAd;

final class ReportProgressTask extends AdTask {
	final AdManager controller;
	final double progress;
	final AdColonyAd ad;

	ReportProgressTask(AdManager c, AdManager m, double progress, AdColonyAd ad) {
		super(m);
		controller = c;
		this.progress = progress;
		this.ad = ad;
	}

	/** Records the furthest progress and reports completion once. */
	@Override
	final void run() {
		// Completion fires only on the first report that reaches 1.0, because the stored value is
		// raised to at least 1.0 just below.
		if (progress >= 1.0 && controller.settings.progress < 1.0) {
			controller.trackAdEvent("complete", "{\"replay\":" + ad.replay + "}", ad);
		}
		controller.settings.progress = Math.max(controller.settings.progress, progress);
	}
}
