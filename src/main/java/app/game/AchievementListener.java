/*
 * Connects the game screen's events to the next pending achievement for the level's map. The
 * constructor asks Achievements for it and registers itself with the screen only when one exists.
 * onGameEvent forwards each event unchanged.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.game.events.EventListener;

public final class AchievementListener extends ObjectManager implements EventListener {

    public final Achievement achievement;

    public AchievementListener(GameScreen gameScreen) {
        achievement = Achievements.nextAchievement(gameScreen.level.metaData);
        if (achievement == null) {
            return;
        } else {
            gameScreen.addListener(this);
            return;
        }
    }

    @Override
    public final void onGameEvent(EventListener.GameEvent gameevent) {
        achievement.onGameEvent(gameevent);
    }
}
