// Stand-in for AdColony's AdColonyV4VCAd, a rewarded ad (only the members the game uses).
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
	public String rewardName = "";
	public int rewardAmount;
	public int maxRewardedViews;

	@Override
	public boolean d() {
		return true;
	}

	/** Reward name. */
	public String e() {
		return rewardName;
	}

	/** Reward amount. */
	public int f() {
		return rewardAmount;
	}

	/** Views needed per reward. */
	public int g() {
		return maxRewardedViews;
	}
}
