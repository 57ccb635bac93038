/*
 * Game object with a public layer field that serves as its sort key.
 */
package app.game;

public abstract class LayeredGameObject extends GameObject implements Layered {
    public int layer;

    @Override
    public final int getLayer() {
        return this.layer;
    }
}
