/*
 * Picks which InterstitialStartupType applies from the current ad set's "iastarttype" config
 * value.
 */
package dk.lantevik.ads;

import app.game.AdConfig;
import app.game.AdManager2;
import app.game.MathUtil;

public final class Ac2AdController
{
	public static enum InterstitialStartupType
	{
		MainScreen,
		MapDetails,
		DailyBonusMapDetails
	}

	public static InterstitialStartupType getInterstitialStartupType()
	{
		// The value, defaulting to 0, passes through MathUtil.clampInt with bounds 0 and
		// values().length - 1 (2 here) before it indexes the enum.
		final int iastarttype =
				MathUtil.clampInt(AdConfig.getConfigInt(AdManager2.getAdSet(), "iastarttype", 0), 0,
				InterstitialStartupType.values().length - 1);
		return InterstitialStartupType.values()[iastarttype];
	}
}
