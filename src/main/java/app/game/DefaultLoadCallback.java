package app.game;

/**
 * The shared default LoadCallback: ignores both outcomes.
 */
final class DefaultLoadCallback implements LoadCallback<Object> {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
