/*
 * Runnable that turns the owner's flashing back on and adds a 1500 tween whose finish runs
 * finishTask, so the effect ends after this flash.
 */
package app.game;

final class FlashOnTask implements Runnable {
    final WarningNoiseEffect owner;

    FlashOnTask(WarningNoiseEffect warningNoiseEffect) {
        this.owner = warningNoiseEffect;
    }

    @Override
    public final void run() {
        this.owner.flashing = true;

        ValueTween createWithDuration = ValueTween.createWithDuration(1500.0f, GameContext2.gameTime);
        createWithDuration.onFinish = this.owner.finishTask;
        this.owner.addObject(createWithDuration);
    }
}
