/*
 * Ad task that sends a reward_v4vc tracking event for the given ad, carrying the reward name and
 * amount.
 */
package app.game;

import com.jirbo.adcolony.AdColonyAd;

final class RewardTask extends AdTask {
	final AdManager controller;
	final String rewardName;
	final int rewardAmount;
	final AdColonyAd ad;

	RewardTask(AdManager c, AdManager m, String rewardName, int rewardAmount, AdColonyAd ad) {
		super(m);
		controller = c;
		this.rewardName = rewardName;
		this.rewardAmount = rewardAmount;
		this.ad = ad;
	}

	@Override
	final void run() {
		// The amount goes in as a bare JSON number and the name as a quoted string.
		controller.trackAdEvent("reward_v4vc",
				"{\"v4vc_name\":\"" + rewardName + "\", \"v4vc_amount\":" + rewardAmount + "}", ad);
	}
}
