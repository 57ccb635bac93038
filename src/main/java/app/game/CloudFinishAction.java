package app.game;

final class CloudFinishAction implements Runnable
    {
        final StormCloud cloud;

        CloudFinishAction(StormCloud cloud)
        {
            this.cloud = cloud;
        }

        @Override
        public final void run()
        {
            // Delegates to the subclass hook at the end of the fade tween.
            cloud.onFinished();
        }
    }
