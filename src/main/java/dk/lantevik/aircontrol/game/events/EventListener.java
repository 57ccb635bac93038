/*
 * Defines the callback through which game systems learn of game events, and the events themselves
 * as enum constants that can carry untyped payload values.
 */
package dk.lantevik.aircontrol.game.events;

public interface EventListener {
    void onGameEvent(EventListener.GameEvent event);

    public enum GameEvent {
        PlanesCrashed,
        SurvivedStorm,
        PlaneWentThroughWormHole,
        BallReachedSnapPointEventAndLanded,
        BallReachedEndOfSnappedPathEvent,
        BallSpawnedEvent,
        PathSnappedEvent,
        PauseButtonPressedEvent,
        SpeedToggleButtonPressedEvent,
        TouchDownEvent,
        TouchUpEvent,
        DeathCloudDisappeared,
        StaticAppeared,
        StaticDisappeared,
        Alert;

        /**
         * Each constant is one shared instance, so a payload set on it stays there until
         * overwritten and is seen by every later receiver of that constant.
         */
        public Object data1;
        public Object data2;
        public Object data3;

        /**
         * Rejects null and returns this, so calls chain as event.setData1(a).setData2(b).
         */
        public final GameEvent setData1(Object object) {
            if (object == null) {
                throw new IllegalArgumentException("null");
            }
            data1 = object;
            return this;
        }

        public final GameEvent setData2(Object object) {
            if (object == null) {
                throw new IllegalArgumentException("null");
            }
            data2 = object;
            return this;
        }
    }
}
