/*
 * Implements every LifecycleListener callback as an empty method, so a subclass overrides only the
 * events it needs.
 */
package app.game;

public class AdViewHandlerBase implements LifecycleListener {
    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }
}
