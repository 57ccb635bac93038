/*
 * Accepts page selections and does nothing with them, so clicks on its widget are consumed.
 */
package app.game;

final class NoOpListener implements PageSelectListener {
    private final OptionsScreen owner;
    
    NoOpListener(OptionsScreen owner) {
        this.owner = owner;
    }
    
	@Override
	public void select(int id) {
		// Ignored
	}
}
