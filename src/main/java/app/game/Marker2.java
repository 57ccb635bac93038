/*
 * Empty final class that ContextFactory and SurfaceFactory accept as an unused constructor
 * argument.
 */
package app.game;

public final class Marker2 {
}
