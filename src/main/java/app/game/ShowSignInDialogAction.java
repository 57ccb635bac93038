/*
 * Shows the sign-in dialog; its callback uses the package-visible owner field to refresh the
 * options screen that opened it.
 */
package app.game;

import dk.lantevik.glguiframework.GLGUIDialogCreator;
import dk.lantevik.glguiframework.GLGUIDialogCreator.Dialogs;

final class ShowSignInDialogAction implements Runnable {
    final OptionsScreen owner;
    
    ShowSignInDialogAction(OptionsScreen owner) {
        this.owner = owner;
    }
    
	@Override
	public void run() {
		MasterGui.getInstance().showDialog(GLGUIDialogCreator.create(
				Dialogs.SIGN_IN_TO_GOOGLE_PLAY_SERVICES, new SignInDialogCallback(this)));
	}
}
