/*
 * Reports the start of an ad as a tracking event through AdManager.trackAdEvent, with JSON built
 * by string concatenation. Native ads whose zone has no loaded ad send native_start with replay
 * false; every other case sends start with ad.replay. ad_slot is the session play count.
 */
package app.game;

import com.jirbo.adcolony.AdColonyAd;

final class StartAdTask extends AdTask {
    final AdManager controller;
    final AdColonyAd ad;

    StartAdTask(AdManager c, AdManager m, AdColonyAd a) {
        super(m);
        controller = c;
        ad = a;
    }

    @Override
    final void run() {

        if (!AdStarter.hasLoadedAd(ad.zone_id) && ad.view_format.equals("native")) {
            controller.trackAdEvent("native_start", "{\"ad_slot\":" + ad.zone_info.state.session_play_count + ", \"replay\":" + false + "}", ad);
        } else {
            controller.trackAdEvent("start", "{\"ad_slot\":" + ad.zone_info.state.session_play_count + ", \"replay\":" + ad.replay + "}", ad);
        }
    }
}
