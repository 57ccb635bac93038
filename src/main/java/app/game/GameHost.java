/*
 * Gives game code its host's services: the screen stack, factories that build UI objects from
 * resource keys, strings, ad height per placement, and an int state.
 */
package app.game;

import dk.lantevik.glguiframework.AdPlacement;

public interface GameHost {

    ScreenStack getScreenStack();

    TextSystem createWidget(ClickTarget content);

    Texture createLayout(ResourceKey key);

    String getString(int id);

    float getAdHeight(AdPlacement position);

    int getState();

    void setState(int state);

    Margins createDrawable(ResourceKey stem);

}
