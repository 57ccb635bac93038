package app.game;

final class ShowWarningAction implements Runnable
    {
        final StormCloud storm;

        ShowWarningAction(StormCloud storm)
        {
            this.storm = storm;
        }

        @Override
        public final void run()
        {
            FloatTween hideTween = TweenFactory.createFloatTween(storm.warningDelayMs, GameContext2.gameTime);
            hideTween.setRange(1f, 0.01f);
            // The cloud fades from full to nearly transparent once, then goes with the tween.
            hideTween.removeOwnerOnFinish = true;
            hideTween.onFinish = new CloudFinishAction(storm);
            storm.addObject(hideTween);
        }
    }
