/*
 * Sends every page selection, whatever its id, to the owning options screen's back handling.
 */
package app.game;

final class BackListener implements PageSelectListener {
    private final OptionsScreen owner;
    
    BackListener(OptionsScreen owner) {
        this.owner = owner;
    }
    
	@Override
	public void select(int id) {
		owner.onBack();
	}
}
