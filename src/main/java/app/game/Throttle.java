package app.game;

/**
 * Throttles repeated collision alerts between balls.
 */
public final class Throttle {
    /**
     * time at which a ball's collision state last changed
     */
    static float lastCheckTime;
}
