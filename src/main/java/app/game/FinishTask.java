/*
 * Runnable that ends a WarningNoiseEffect: it gives control of the target ball back, reports
 * StaticDisappeared to the game screen, then removes the effect.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener;

final class FinishTask implements Runnable {
    final WarningNoiseEffect owner;

    FinishTask(WarningNoiseEffect warningNoiseEffect) {
        this.owner = warningNoiseEffect;
    }

    @Override
    public final void run() {
        this.owner.target.controllable = true;
        GameContext2.gameScreen.onGameEvent(EventListener.GameEvent.StaticDisappeared);
        this.owner.removeSelf();
    }
}
