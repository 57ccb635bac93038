/*
 * Opens the language screen by queueing a new LanguageScreen, whatever id is selected.
 */
package app.game;

final class ShowCreditsListener implements PageSelectListener {

    private final OptionsScreen owner;
    
    ShowCreditsListener(OptionsScreen owner) {
        this.owner = owner;
    }
    
	@Override
	public void select(int id) {
		MasterGui.getInstance().queueScreen(new LanguageScreen());
	}
}
