/*
 * Shows a cloud status dialog. Its message fills R.string.cloud_text with the last cloud load time
 * and then the last save time, and its right button signs out through SignOutAction.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.glguiframework.GLGUIDialogBuilder;

final class ShowSignOutDialogAction implements Runnable {
    private final OptionsScreen owner;
    
    ShowSignOutDialogAction(OptionsScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        GLGUIDialogBuilder builder = new GLGUIDialogBuilder();
        String cloudTitle = AppResources.resources.getString(R.string.cloud);
        builder.title = cloudTitle;

        Object[] args = { CloudSaveUtil.getInstance().getLastLoadTime(),
                CloudSaveUtil.getInstance().getLastSaveTime(), };
        // The arguments go to Android's format-based getString, so their order must match the
        // placeholders in cloud_text.
        String message = AppResources.resources.getString(R.string.cloud_text, args);
        builder.message = message;
        builder.setRightButton(AppResources.resources.getString(R.string.sign_out),
                new SignOutAction(owner));

        MasterGui.getInstance().showDialog(builder.build());
    }
}
