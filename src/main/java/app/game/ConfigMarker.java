/*
 * Empty public interface; implementing it adds no methods or behaviour.
 */
package app.game;

public interface ConfigMarker
{
}
