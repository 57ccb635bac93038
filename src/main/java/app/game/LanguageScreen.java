/*
 * Lets the player pick a language from two columns of buttons, filled in turn left and right, on a
 * slim dialog background. Codes and names come from two parallel string arrays, and the button
 * with click id i + 1 maps back to index i. Picking a language stores its code, reapplies the
 * locale and pops the screen; the screen's own click id 1000 only pops it.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol2.AirControlActivity;
import dk.lantevik.glguiframework.GLGUIDialogBuilder;
import dk.lantevik.glguiframework.GLGUIDialogBuilder.State;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;

public final class LanguageScreen extends GLGUIFullScreen implements PageSelectListener {
    private static int itemWidth = 100;
    Layout leftColumn = new Layout(false);
    /**
     * Parallel arrays: languageNames[i] labels a button and languageCodes[i] is the value stored;
     * they must have the same length for applyLanguage to find every code.
     */
    public final String[] languageCodes = AppResources.resources.getStringArray(R.array.pref_language_values);
    public final String[] languageNames = AppResources.resources.getStringArray(R.array.pref_language_entries);
    Layout rightColumn = new Layout(false);

    public LanguageScreen() {
        super(false, GLGUIFullScreen.BackgroundGameType.CLEAR_GAME);
        HudFactory.showLoadingScreenNoTitle(this);
        this.leftColumn.anchor = 0.0f;
        this.rightColumn.anchor = 1.0f;

        Group panel = GLGUIDialogBuilder.createSlimDialogBackground();
        panel.addWidget(GLGUIDialogBuilder.createTitleBar(Engine.activity.getString(R.string.language)));
        Layout columns = new Layout(true);
        panel.addWidget(columns);
        columns.addChildren(new Widget[]{this.leftColumn, this.rightColumn});
        // itemWidth is used as the gap between the two columns.
        columns.spacing = (float) itemWidth;

        for (int i = 0; i < this.languageNames.length; i++) {
            String name = this.languageNames[i];
            Widget button;

            // Even indices go to the left column and odd ones to the right; for example, five
            // names give three on the left and two on the right.
            if (i % 2 == 0) {
                button = GLGUIDialogBuilder.createSmallStateButton(name, true, GLGUIDialogBuilder.State.Neutral);
                this.leftColumn.addWidget(button);
            } else {
                button = GLGUIDialogBuilder.createSmallStateButton(name, false, GLGUIDialogBuilder.State.Neutral);
                this.rightColumn.addWidget(button);
            }

            // Ids start at 1, and applyLanguage treats 0 as no choice.
            button.setClickListener(this, i + 1);
        }

        addWidget(panel);
        panel.centerOnScreen(adPlacement);
        layoutScreen();
        // The screen's own click id 1000 closes it without changing the language.
        setClickListener(this, 1000);
    }

    @Override
    public void select(int item) {
        if (item == 1000) {
            MasterGui.getInstance().screens.popScreen();
        } else {
            applyLanguage(item);
            MasterGui.getInstance().screens.popScreen();
            // Rendering again follows the locale change and the pop.
            MasterGui.getInstance().screens.render();
        }
    }

    public void applyLanguage(int i) {
        if (i != 0) {
            // Turns the 1-based click id back into an array index.
            CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.currentLanguagePref, this.languageCodes[i - 1]);
            AirControlActivity.applyLocale(Engine.activity);
        }
    }

    @Override
    public void onShow() { }
}
