/*
 * Host side of the screen stack, implemented by MasterGui. ScreenStackManager calls pushScreen
 * after each push and calls setPaused when the stack's active state flips.
 */
package app.game;

public interface ScreenStack {

    ScreenStackManager getRootMenu();

    void pushScreen(Screen mainMenu);

    void popScreen();

    void update(float durationInSeconds);

    void render();

    void processEvents();

    void pushDialog(Dialog busyDialog);

    void closeDialog();

    void setPaused(boolean isScreenPresent);

    void clearDialogs();

    void postEvent(Runnable forceUpdateRunnable);

    void clearScreens();

    void releaseAll();

}
