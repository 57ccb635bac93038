package app.game;

/**
 * Posted two minutes after configuration so AdStarter.configure may configure again.
 */
final class AdFlagResetTask implements Runnable
{
    public final void run()
    {
        AdController.recentlyConfigured = false;
    }
}
