/*
 * Shows a map's highscore page: a title, a large button that shows the next screen, menu and
 * highscores buttons, an achievement card, the best value and a coin panel. Instances come from
 * createForMap or createForAchievement, which call buildLayout with null or a given achievement;
 * with null, the map's next achievement is used. onOpen selects the map and may request an ad
 * refresh, and onShow replaces this screen with a fresh one for the same map.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;
import dk.lantevik.util.XorShiftRandom;

public final class HighscoreScreen extends GLGUIFullScreen implements PageSelectListener
{
    private final MapMetaData map;
    TextSystem mediumFont = UIResources.getStrokedText(UIResources.TextSize.Medium);
    TextSystem largeFont = UIResources.getStrokedText(UIResources.TextSize.XL);
    MapLevel mapInfo;
    /**
     * Set by buildLayout; null when there is neither a given nor a next achievement, in which case
     * no card is shown.
     */
    private Achievement selectedAchievement;

    private HighscoreScreen(MapMetaData map)
    {
        super(true, GLGUIFullScreen.BackgroundGameType.BACKGROUND_MENU_GAME);
        adPlacement = AdPlacement.None;
        this.map = map;
    }

    @Override
    public void onOpen(ScreenStack screenStack)
    {
        // The cast requires the screen stack to be a MasterGui.
        MasterGui gui = (MasterGui) screenStack;
        gui.selectMap(map);

        if (FeatureFlags.instance.isActive()) {
            AdRefreshHelper.postAdRefresh(true, "M");
        }

        super.onOpen(gui);
    }

    public static HighscoreScreen createForMap(MapMetaData map)
    {
        final HighscoreScreen screen = new HighscoreScreen(map);
        screen.buildLayout(null);
        return screen;
    }

    public static HighscoreScreen createForAchievement(MapMetaData map, Achievement achievement)
    {
        final HighscoreScreen screen = new HighscoreScreen(map);
        screen.buildLayout(achievement);
        return screen;
    }

    private void buildLayout(Achievement achievement)
    {
        mapInfo = map.createController();

        HudFactory.addTitle(this, mapInfo.getName());

        final Sprite backOption = new Sprite(UIResources.defaultButton);
        // Scaled so that its minimum height becomes 170 units.
        backOption.setScale(170.0f / backOption.getMinHeight());
        backOption.setClickListener(this, 0);
        backOption.clickSound = SoundManager.selectMapSoundId;

        backOption.outerMargin = 40;
        backOption.centerOnScreen(adPlacement);
        addWidget(backOption);
        Layout layout = new Layout(false);
        layout.anchor = .5f;
        // Click id 6 goes back through onBack; the optional highscores button uses id 9.
        layout.addSprite(ScaledBitmapDefinitions.Drawable.buttonMenu).setClickListener(this, 6);

        if (!AppResources.isAmazon) {
            final ScaledBitmapDefinitions.Drawable second = Engine.signedIn ? ScaledBitmapDefinitions.Drawable.buttonHighscores : ScaledBitmapDefinitions.Drawable.buttonHighscoresController;
            layout.addSprite(second).setClickListener(this, 9);
        }

        layout.centerOnScreen(adPlacement);
        // The row is laid out centred, then left-aligned.
        layout.anchor = 0;
        layout.position.x = 0;
        layout.spacing = 25.0f;
        addWidget(layout);

        selectedAchievement = achievement == null ? Achievements.nextAchievement(mapInfo.metaData) : achievement;

        if (selectedAchievement != null) {
            final Widget achievement3 = selectedAchievement.buildCard();
            // y is the screen height minus the card's height, which pins the card to that edge at
            // x 0.
            achievement3.position.set(0, Engine.screenConfig.scaleY - achievement3.getHeight());
            addWidget(achievement3);
        }

        int highscore = Achievements.getAchievedCount(map);
        addWidget(HudFactory.buildScoreWidget(Engine.activity.getString(R.string.highscore), highscore));

        final CoinCounterPanel panel = new CoinCounterPanel();

        addWidget(panel);

        layoutScreen();
    }

    @Override
    public void onUpdate(float elapsedSeconds)
    {
        super.onUpdate(elapsedSeconds);
    }

    @Override
    public void onShow()
    {
        // Replaces this screen with a new one built by createForMap, so any achievement given to
        // createForAchievement is not kept.
        MasterGui.getInstance().showScreen(HighscoreScreen.createForMap(map));
    }

    /**
     * Click ids: 0 shows the next screen, 3 and 4 render again, 6 goes back, 7 and 8 complete the
     * selected achievement, persist it and rebuild, and 9 opens highscores.
     */
    @Override
    public void select(final int id)
    {
        MasterGui gui = MasterGui.getInstance();

        switch (id) {
            case 0:
                MasterGui.getInstance().showNextScreen();
                break;
            case 3:
            case 4:
                gui.screens.render();
                break;
            case 6:
                onBack();
                break;
            case 7:
                // Loops until isDone is true, so it ends only when tryComplete eventually brings
                // that about.
                while (!selectedAchievement.isDone()) {
                    selectedAchievement.tryComplete();
                }

                selectedAchievement.persistAchieved(selectedAchievement.level.getValue(), false);
                onShow();
                break;
            case 8:
                while (!selectedAchievement.isDone()) {
                    selectedAchievement.tryComplete();
                }

                // The factor is 1000.5 plus half the random float; for example, 0.5 gives 1000.75,
                // so level 2 is stored as (int) 2001.5, which is 2001.
                float random = XorShiftRandom.INSTANCE.nextFloat();
                float base = 1000.5f + 0.5f * random;
                DebugLog.warn("Brightfield", "Overachieve " + base + " , really " + (0.75f * base));
                selectedAchievement.persistAchieved((int) (selectedAchievement.level.getValue() * base), false);
                onShow();
                break;
            case 9:
                MasterGui.getInstance().showHighscores(map);
                break;
        }
    }

    @Override
    public boolean onBack()
    {
        MasterGui.getInstance().showScreen(MapSelectScreen.create());
        return true;
    }
}
