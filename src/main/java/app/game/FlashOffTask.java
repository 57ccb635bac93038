/*
 * Runnable run when a flashing phase's tween ends: it stops flashing and adds an 8500 tween whose
 * finish runs the owner's flashOnTask.
 */
package app.game;

final class FlashOffTask implements Runnable {
    final WarningNoiseEffect owner;

    FlashOffTask(WarningNoiseEffect warningNoiseEffect) {
        this.owner = warningNoiseEffect;
    }

    @Override
    public final void run() {
        this.owner.flashing = false;
        ValueTween createWithDuration = ValueTween.createWithDuration(8500.0f, GameContext2.gameTime);
        createWithDuration.onFinish = this.owner.flashOnTask;
        this.owner.addObject(createWithDuration);
    }
}
