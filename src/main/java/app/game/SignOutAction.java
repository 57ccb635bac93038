/*
 * Signs out through MasterGui, then rebuilds the options screen so the sign-in row shows the new
 * state.
 */
package app.game;

final class SignOutAction implements Runnable {
    private final OptionsScreen owner;
    
    SignOutAction(OptionsScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        MasterGui.getInstance();
        MasterGui.signOut();
        owner.refresh();
    }
}
