/*
 * Runs when a cloud's fade-in ends. It activates collision checks, then waits lifetimeMs before
 * starting the warning fade-out.
 */
package app.game;

final class ShowStormAction implements Runnable
{
        final StormCloud storm;

        ShowStormAction(StormCloud storm)
        {
            this.storm = storm;
        }

        @Override
        public final void run()
        {
            storm.active = true;
            // The tween only measures time: its value is unused, and its finish starts the next
            // stage.
            Tween dummyTween = ValueTween.createWithDuration(storm.lifetimeMs, GameContext2.gameTime);
            dummyTween.onFinish = new ShowWarningAction(storm);
            storm.addObject(dummyTween);
        }
    }
