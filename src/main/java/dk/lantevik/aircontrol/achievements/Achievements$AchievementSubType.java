package dk.lantevik.aircontrol.achievements;

/**
 * Saved state stores these ordinals, so constants may only be appended.
 */
public enum Achievements$AchievementSubType {
	Highscore(1),
	Streak(3),
	Global(1)
	;

	/**
	 * For Streak, the count of consecutive results needed.
	 */
	public final int streakCount;

	private Achievements$AchievementSubType(int streakCount) {
		this.streakCount = streakCount;
	}

}
