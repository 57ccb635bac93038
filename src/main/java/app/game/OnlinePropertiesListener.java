/*
 * Called whenever OnlineProperties applies values, and once immediately when a listener registers.
 */
package app.game;

public interface OnlinePropertiesListener {
    void onPropertiesUpdated();
}
