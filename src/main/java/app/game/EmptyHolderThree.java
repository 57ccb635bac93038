/*
 * Empty final class with no members, so it carries no behavior.
 */
package app.game;

public final class EmptyHolderThree {}
