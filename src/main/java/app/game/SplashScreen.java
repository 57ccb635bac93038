/*
 * Full-screen placeholder that shows only the loading screen, with no ads and a cleared game
 * background. create lays it out once before returning it. refresh is empty, so the splash is
 * never rebuilt.
 */
package app.game;

import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;

public final class SplashScreen extends GLGUIFullScreen {

    private SplashScreen() {
        super(false, BackgroundGameType.CLEAR_GAME);
        adPlacement = AdPlacement.None;
    }

    public static SplashScreen create() {
        SplashScreen splashScreen = new SplashScreen();
        HudFactory.showLoadingScreen(splashScreen);
        splashScreen.layout();
        return splashScreen;
    }

    @Override
    public void refresh() {
        // does nothing
    }

}
