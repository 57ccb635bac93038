package app.game;

/**
 * Listener for activity lifecycle events.
 *
 */
public interface LifecycleListener {

    /**
     * Names mirror the activity lifecycle; this interface itself does not enforce any call order.
     */
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();

}
