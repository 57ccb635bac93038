/*
 * Listens to game events during a round and tallies landings per aircraft type and crashes per
 * ordered type pair. saveStats then writes these tallies, with flight time, peak planes in the air
 * and landing totals, into preferences. Events after the player is out of lives are ignored, and
 * saving happens only once per collector.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.game.events.EventListener;
import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;

import java.util.HashMap;
import java.util.Iterator;

public final class LandingStatsCollector implements EventListener
{
	/**
	 * Counters are created lazily, so a type appears here only after its first landing.
	 */
	public HashMap<AirCraftTypeDef, Counter> landingCounts;
	public HashMap<AirCraftTypePair, Counter> crashCounts;
	/**
	 * Set after the first saveStats so later calls add nothing twice.
	 */
	private boolean saved;

	public LandingStatsCollector(final GameScreen gameScreen)
	{
		landingCounts = new HashMap<AirCraftTypeDef, Counter>();
		crashCounts = new HashMap<AirCraftTypePair, Counter>();
		gameScreen.addListener(this);
	}

	@Override
	public final void onGameEvent(final GameEvent event)
	{
		// Stops counting once the round is lost, so crashes after the last life are not recorded.
		if (GameContext2.gameScreen.isOutOfLives()) {
			return;
		}
		switch (event) {
		case BallReachedSnapPointEventAndLanded:
			final AirCraftTypeDef type = ((Ball) event.data1).airCraftDef.type;
			Counter obj = landingCounts.get(type);

			if (obj == null) {
				obj = new Counter();
				landingCounts.put(type, obj);
			}
			obj.count++;
			break;
		case PlanesCrashed:
			// A crash with no second plane is not counted as a pair.
			if (event.data2 == null) {

				return;
			}
			// The pair keeps the order in which the event reports the planes.
			final AirCraftTypePair pair = new AirCraftTypePair(
					((Ball) event.data1).airCraftDef.type, ((Ball) event.data2).airCraftDef.type);
			Counter obj1 = crashCounts.get(pair);
			if (obj1 == null) {
				obj1 = new Counter();
				crashCounts.put(pair, obj1);
			}
			obj1.count++;
		}
	}

	public final void saveStats(final MapMetaData mapMetaData, final long totalTime,
			final int maxInAir)
	{
		if (!saved) {
			int totalLandings = 0;

			AirCraftTypeDef type;
			// The update clause runs after each body, writing the count for the type just read;
			// with A landed 3 and B landed 2, both keys get their count and totalLandings ends at
			// 5.
			for (final Iterator<AirCraftTypeDef> iterator = landingCounts.keySet().iterator(); iterator
					.hasNext(); PreferencesHolder.getAppPrefs().addInt(
					(new StringBuilder()).append(mapMetaData).append("_").append(type).toString(),
					landingCounts.get(type).count, 0))
			{
				type = iterator.next();
				final int num = landingCounts.get(type).count;
				totalLandings += num;
			}

			for (final Iterator<AirCraftTypePair> iterator1 = crashCounts.keySet().iterator(); iterator1
					.hasNext();)
			{
				final AirCraftTypePair pair = iterator1.next();
				// Crash keys use the map's uniqueId, while the other keys use the map object's
				// string form.
				PreferencesHolder.getAppPrefs().addInt("prefKeyCrashed_" + mapMetaData.uniqueId
						+ "_" + pair.first + "_" + pair.second, crashCounts.get(pair).count, 0);
			}

			final String s = (new StringBuilder()).append("flightTime_").append(mapMetaData)
					.toString();
			// Flight time accumulates across rounds on the same map.
			final long l = MessageOfDay.prefs.getLong(s, 0L);
			MessageOfDay.prefs.setLong(s, l + totalTime);

			final int maxInAirFromPrefs = MessageOfDay.prefs.getInt("maxInAir_" + mapMetaData, 0);
			// Keeps the highest number ever seen in the air on this map.
			MessageOfDay.prefs.setInt("maxInAir_" + mapMetaData, Math.max(maxInAirFromPrefs, maxInAir));

			// The round's landings are added to both a per-map total and a global total.
			MessageOfDay.prefs.addCount("totalLandedPlanes" + mapMetaData, new MaskedInt(totalLandings), new MaskedInt(0));
			MessageOfDay.prefs.addCount("totalLandedPlanes", new MaskedInt(totalLandings), new MaskedInt(0));

			saved = true;
		}
	}
}
