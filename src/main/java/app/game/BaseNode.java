/*
 * Abstract subclass of DisplayNode that adds no members; DrawCall extends it.
 */
package app.game;

public abstract class BaseNode extends DisplayNode {
}
