package app.game;

/**
 * <p>
 * Callback interface for load operations.</p>
 *
 */
public interface LoadCallback<T> {

    /**
     * Interface fields are implicitly public static final, so every user shares this one raw-typed
     * instance.
     */
    LoadCallback DEFAULT_CALLBACK = new DefaultLoadCallback();

    /**
     * Called when all load operations have succeeded.
     */
    void onSuccess();

    /**
     * Called when a load operation has failed.
     *
     * @param e Exception
     */
    void onFailure(Exception e);
}
