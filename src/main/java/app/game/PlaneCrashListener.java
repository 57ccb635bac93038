/*
 * Handles a crash of one or two planes: it plays the crash sound, pauses each ball and hands it to
 * the screen, then dispatches PlanesCrashed. ball1 may be null, and data2 is then null too.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;

public final class PlaneCrashListener implements CollisionHandler {

    private final GameScreen screen;

    public PlaneCrashListener(GameScreen gamescreen) {
        screen = gamescreen;
    }

    @Override
    public final void onCollide(Ball ball, Ball ball1) {
        SoundManager.playSound(SoundManager.crashlandSoundId);
        ball.paused = true;
        screen.addPlane(ball);
        if (ball1 != null) {
            ball1.paused = true;
            screen.addPlane(ball1);
        }
        // The balls are stored on the shared event object before dispatch, because handlers read
        // them from there.
        GameEvent gameevent = GameEvent.PlanesCrashed;
        gameevent.data1 = ball;
        gameevent.data2 = ball1;
        screen.onGameEvent(GameEvent.PlanesCrashed);
    }
}
