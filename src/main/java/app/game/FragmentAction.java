package app.game;

/**
 * A lifecycle call queued until the delegate exists; lower stages are replayed first.
 */
interface FragmentAction {

    /**
     * Sets the replay order: lower stages run before higher ones.
     */
    int getStage();

    void apply();
}
