/*
 * Abstract layered container with no members of its own, extended by TransformedObject.
 */
package app.game;

public abstract class ObjectBase extends LayeredObjectContainer {
}
