/*
 * A package-private final class with nothing but an empty constructor.
 */
package app.game;

final class UnusedMarker
{

    UnusedMarker()
    {
    }
}
