package app.game;

/**
 * Accepts runnables to be executed later.
 *
 */
public interface PostDrawHook {

    /**
     * Schedules a runnable for later execution.
     *
     * @param runnable Runnable to schedule.
     */
    void postWhenDrawn(Runnable runnable);

}
