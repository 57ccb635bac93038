/*
 * Declares an empty final class with no members.
 */
package app.game;

public final class RenderTypeSwitch {

}
