/*
 * Static slots shared across the game for the stages, screen, clocks, alert and achievement hooks
 * and landing statistics. All are null, and the plane count is zero, until something assigns them.
 */
package app.game;

import dk.lantevik.gameplatform.systems.TimeSystem;

public final class GameContext2
{
	public static AlertTracker alertTracker;
	public static SpecialRound specialRound;
	public static ObjectManager stageMain;
	public static ObjectManager stageHud;
	public static ObjectManager stageOverlay;
	public static GameScreen gameScreen;
	public static AchievementListener achievementListener;
	public static TimeSystem gameTime;
	public static TimeSystem uiTime;
	public static LandingStatsCollector landingStats;
	public static int numberedPlaneCount;
}
