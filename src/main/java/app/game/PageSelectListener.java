/*
 * Callback that Widget.onRelease calls with the clicked widget's click id.
 */
package app.game;

public interface PageSelectListener {
    public void select(int selectedIndex);
}
