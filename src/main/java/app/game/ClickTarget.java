/*
 * Empty marker interface; TextLabel passes it to Engine.host.createWidget.
 */
package app.game;

public interface ClickTarget {

}
