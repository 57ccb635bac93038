/*
 * Builds a swipeable map picker. create() makes one page per map from the list chosen by a stored
 * layout flag; each page has a miniature, a title bar, and either an achievement panel or a
 * padlock. create() also adds a back button and two layout tabs. Clicks come back through
 * select(): ids 100 to 102 are the back button and the two tabs, and any other id indexes maps.
 * Switching tabs writes the flag and rebuilds the whole screen through refresh(), while onBack
 * resets the flag, stores the slider's swipeVelocity and shows the battle screen.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.aircontrol.sounds.MusicPlayer;
import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.glguiframework.GLGUIDialogCreator.Dialogs;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;
import dk.lantevik.resources.UIResources.TextTypes;

import java.util.ArrayList;

public final class MapSelectScreen extends GLGUIFullScreen implements PageSelectListener {

    private static float titleSize = 35;
    private static float rankSize = 40;
    private static float lockSize = 25;
    private static float headerSize = 45;
    private static float subtitleSize = 28;
    private static float labelSize = 32;
    private static float padding = 10;
    private static int lastMapIndex = 20;

    /**
     * Static, so it holds the slider of the most recently created screen; onBack on any instance
     * reads that slider.
     */
    private static PageSlider mapList;
    /**
     * The map list the pages were built from; page click ids are indexes into it.
     */
    private MapMetaData[] maps;

    private MapSelectScreen() {
        super(false, BackgroundGameType.CLEAR_GAME);
        adPlacement = AdPlacement.None;
    }

    public static MapSelectScreen create() {
        MapSelectScreen selectMap = new MapSelectScreen();
        HudFactory.showLoadingScreenNoTitle(selectMap);
        ArrayList<Widget> widgets = new ArrayList<Widget>();

        // The "selMapTab" flag picks the list: true, which is also the default, means
        // standardMaps, and false means bonusMaps.
        selectMap.maps = isPhoneLayout() ? MapMetaData.standardMaps : MapMetaData.bonusMaps;

        for (int i = 0; i < selectMap.maps.length; i++) {
            MapMetaData map = selectMap.maps[i];
            Drawable miniatureImage = map.miniatureImage;

            PositionedGroup group = new PositionedGroup();
            Sprite miniatureSprite = new Sprite(Drawable.miniatureBackground);
            miniatureSprite.initLists();
            miniatureSprite.addChild(new BitmapPairComponent(map.miniatureImage,
                    Drawable.miniatureTopRectangle));
            // The loop index becomes the click id, so select() can look up maps[id]; these ids
            // stay apart from 100, 101 and 102 only while the list has fewer than 100 maps.
            miniatureSprite.setClickListener(selectMap, i);
            group.addPositioned(miniatureSprite, 0, 0);

            Widget title = new TextLabel(map.titleResId,
                    UIResources.getTextBitmap(TextSize.XL, TextTypes.NormalStroked));

            Layout horizontalLayout = new Layout(true);

            Texture miniatueBackgroundBitmap = ScaledBitmapDefinitions.createTexture(Drawable.selectMapTitle);
            horizontalLayout.minHeight = miniatueBackgroundBitmap.height;

            // Title margins come from the static size fields: 45 on the right, 28 on the left and
            // 32 on top.
            title.marginRight = headerSize;
            title.marginLeft = subtitleSize;
            title.marginTop = labelSize;
            group.addPositioned(horizontalLayout, 0, 0);

            horizontalLayout.addChild(title);
            horizontalLayout.setBackground(Drawable.selectMapTitle);

            // Maps that pass canUnlock get a rank panel with their achievements; the others get a
            // padlock, which is red when isMapLocked holds.
            if (MapUnlocks.canUnlock(map)) {
                Layout panel = new Layout(true);
                panel.anchor = 0.5f;

                Widget awHud = HudFactory.buildMapAchievementWidget(map, false);

                Texture rankBackground = ScaledBitmapDefinitions.createTexture(Drawable.selectMapRank);
                panel.minHeight = rankBackground.height;
                panel.minWidth = rankBackground.width;

                awHud.marginRight = titleSize;
                awHud.marginLeft = rankSize;
                awHud.marginBottom = lockSize;

                panel.addChild(awHud);
                panel.setBackground(Drawable.selectMapRank);

                // These offsets line up the panel's bottom-right corner with the miniature's; for
                // example, a 300x200 miniature and an 80x40 panel put the panel at (220, 160).
                group.addPositioned(panel,
                        miniatureSprite.getWidth() - panel.getWidth(),
                        miniatureSprite.getHeight() - panel.getHeight());

                panel.zOrderOverride = 1030;
            } else {
                Sprite icon;
                if (isMapLocked(map)) {
                    icon = new Sprite(Drawable.padLockLargeRed);
                } else {
                    icon = new Sprite(Drawable.padLockLarge);
                }

                group.addPositioned(icon, miniatureSprite.getWidth() - icon.getWidth(),
                        miniatureSprite.getHeight() - icon.getHeight());
                icon.zOrderOverride = 1030;
            }

            Layout layout = new Layout(false);
            layout.addChild(group);
            layout.anchor = 0.5f;
            layout.padding = 15;

            horizontalLayout.zOrderOverride = 1030;

            widgets.add(layout);
        }

        mapList = new PageSlider(widgets, selectMap.maps, "selMapLastMap");

        selectMap.addChild(mapList);
        mapList.pageStrip.position.x = 30;

        Sprite backButton = selectMap.createButton(Drawable.buttonBackVitalii);
        backButton.position.set(0, 10);
        backButton.setClickListener(selectMap, 100);

        Layout panel = new Layout(true);

        Sprite phoneIcon;
        if (isPhoneLayout()) {
            phoneIcon = new Sprite(Drawable.phoneSelected);
        } else {
            phoneIcon = new Sprite(Drawable.phone);
        }
        Sprite tabletIcon;
        if (isPhoneLayout()) {
            tabletIcon = new Sprite(Drawable.tablet);
        } else {
            tabletIcon = new Sprite(Drawable.tabletSelected);
        }

        phoneIcon.setClickListener(selectMap, 101);
        tabletIcon.setClickListener(selectMap, 102);

        panel.addChild(phoneIcon);
        panel.addChild(tabletIcon);

        selectMap.addChild(panel);
        // Centers the tab panel horizontally with x = scaleX/2 − width/2; for example, a screen
        // 800 wide and a panel 120 wide give x = 340.
        panel.position.set(Engine.screenConfig.scaleX / 2.0f - panel.getWidth() / 2.0f, panel.position.y);
        panel.position.y = 0;
        panel.anchor = 0.5f;

        selectMap.layout();

        // Restores the value onBack saved, falling back to Float.MIN_VALUE when nothing has been
        // stored yet.
        float velocity = PreferencesHolder.getAppPrefs().getFloat("selMapScrnLastChoice", Float.MIN_VALUE);

        mapList.swipeVelocity = velocity;

        MusicPlayer.getInstance().loopBackgroundMusic();

        return selectMap;
    }

    /**
     * Defaults to true, so a first visit shows the standardMaps list with the phone tab selected.
     */
    private static boolean isPhoneLayout() {
        return PreferencesHolder.getAppPrefs().getBoolean("selMapTab", true);
    }

    public static void setPhoneLayout(boolean doPhoneLayoutEnabled) {
        PreferencesHolder.getAppPrefs().setBoolean("selMapTab", doPhoneLayoutEnabled);
    }

    /**
     * A map counts as locked only if it is full-version-only and the build is not the full
     * version, and never on a debug device.
     */
    private static boolean isMapLocked(MapMetaData map) {
        return map.fullVersionOnly && !AppResources.isFullVersion && !DeviceInfo.instance.debug;
    }

    @Override
    public void refresh() {
        // Replaces this screen with a new one so the pages and tabs are rebuilt from the current
        // flag.
        MapSelectScreen map = MapSelectScreen.create();
        MasterGui.getInstance().showScreen(map);
    }

    @Override
    public void select(int id) {
        switch (id) {
        case 100:
            onBack();
            break;

        case 101:
            // Acts only when the tab changes the flag; tapping the tab that is already selected
            // does nothing.
            if (!isPhoneLayout()) {
                setPhoneLayout(true);
                refresh();
            }
            break;

        case 102:
            if (isPhoneLayout()) {
                setPhoneLayout(false);
                refresh();
            }
            break;
        default:
            // Any id other than 100 to 102 is a page index from create's loop.
            MapMetaData map = maps[id];
            if (MapUnlocks.canUnlock(map)) {
                HighscoreScreen highscoreScreen = HighscoreScreen.createForMap(maps[id]);
                MasterGui.getInstance().showScreen(highscoreScreen);
            } else {
                // Locked maps get the full-version dialog and stop here; other maps that cannot be
                // unlocked get the unlock dialog.
                if (isMapLocked(map)) {
                    MasterGui.getInstance().queueDialog(Dialogs.MAP_IN_FULL_ONLY);
                    break;
                }
                MapUnlocks.showUnlockDialog(map);
            }
        }
    }

    @Override
    public boolean onBack() {
        // Resets the tab choice so the next visit starts on the phone layout, then saves the
        // slider velocity for create to restore.
        setPhoneLayout(true);
        PreferencesStore appPrefs = PreferencesHolder.getAppPrefs();
        appPrefs.setFloat("selMapScrnLastChoice", mapList.swipeVelocity);
        MasterGui.getInstance().showBattleScreen();
        return true;
    }
}
