/*
 * Click handler for an options row. It runs the row's action, then, only when returnAfter is set,
 * rebuilds the options screen so the row's On/Off button shows the new state.
 */
package app.game;

final class OptionToggleListener implements PageSelectListener {
    private final OptionsScreen owner;
    private final Runnable action;
    private final boolean returnAfter;
    
    OptionToggleListener(OptionsScreen owner,
            Runnable action, boolean reteurnAfter) {
        this.owner = owner;
        this.action = action;
        this.returnAfter = reteurnAfter;
    }
    
    @Override
    public void select(int id) {
        action.run();
        if (!returnAfter) {
            return;
        }
        owner.refresh();
    }
}
