/*
 * An achievement counted by landings of one aircraft type. The constructor takes the global flag
 * from the Global subtype, the icon from the type's silhouette and the streak length from the
 * subtype. onGameEvent calls tryComplete for each snap-point landing whose ball has this type.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements.AchievementSubType;
import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.game.events.EventListener;

public final class AircraftAchievement extends Achievement {

    public final AirCraftTypeDef aircraft;

    @Override
    public final String toString() {
        return (new StringBuilder()).append(aircraft).append(", ").append(super.toString()).toString();
    }

    /**
     * Here i is the goal, j the level, k the starting count, and l is passed on as maxLevel.
     */
    public AircraftAchievement(AchievementSubType achievementSubType, int i, AirCraftTypeDef aircrafttypedef, int j, int k, MapMetaData mapMetaData, int l) {
        super(achievementSubType, i, achievementSubType == AchievementSubType.Global, aircrafttypedef.drawableSilhouette, new MaskedInt(j), achievementSubType.streakCount, k, mapMetaData, l);
        aircraft = aircrafttypedef;
    }

    @Override
    final void onGameEvent(EventListener.GameEvent gameevent) {
        if (gameevent != EventListener.GameEvent.BallReachedSnapPointEventAndLanded) {
            return;
        }
        // data1 must hold a Ball, and the types are compared by reference.
        if (((Ball) gameevent.data1).airCraftDef.type != aircraft) {
            return;
        } else {
            tryComplete();
            return;
        }
    }
}
