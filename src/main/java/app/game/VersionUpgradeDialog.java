/*
 * Shows a one-button notice whose title, message and OK label are read from Engine.resources.
 * run() fills a GLGUIDialogBuilder and hands the built dialog to MasterGui's showDialog.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol2.AirControlActivity;
import dk.lantevik.glguiframework.GLGUIDialogBuilder;

/**
 * Run on the GL thread: shows players who updated from an old version a notice.
 */
public final class VersionUpgradeDialog implements Runnable {
    final AirControlActivity activity;

    public VersionUpgradeDialog(AirControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GLGUIDialogBuilder dialog = new GLGUIDialogBuilder();
        dialog.title = Engine.resources.getString(R.string.upgrade);
        dialog.message = Engine.resources.getString(R.string.genericUpgradeText);
        dialog.setRightButtonText(Engine.resources.getString(R.string.button_ok));
        MasterGui.getInstance().showDialog(dialog.build());
    }
}
