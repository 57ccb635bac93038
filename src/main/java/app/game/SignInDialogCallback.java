/*
 * Runs after the sign-in dialog and rebuilds the options screen that opened it.
 */
package app.game;

final class SignInDialogCallback implements Runnable {
    private final ShowSignInDialogAction owner;
    
    SignInDialogCallback(ShowSignInDialogAction owner) {
        this.owner = owner;
    }
    
	@Override
	public void run() {
		owner.owner.refresh();
	}
}
