/*
 * Contract for a game view hosted by an activity, covering lifecycle, the back key and touch
 * handling.
 */
package app.game;

public interface GameViewHost {
    TouchListener getRenderer();

    boolean handleBack(boolean z);

    void onDestroy();

    void onPause();

    void onResume();

    void onTouch(float x, float y);

    void setFlag(float f, boolean z);
}
