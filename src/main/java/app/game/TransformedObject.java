/*
 * Layered container with position, rotation, scale, alpha and draw offset, whose children act as
 * tweens or effects on it. Its layer is the child game object phase.
 */
package app.game;

import dk.lantevik.gamegraph.ComponentPhases;

public class TransformedObject extends ObjectBase {

    public Point2D position;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public float valpha;
    public Point2D drawOffset;

    public TransformedObject() {
        this.position = new Point2D();
        this.drawOffset = new Point2D();
        this.valpha = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        // The layer is the ordinal of CHILD_GAME_OBJECT, which sets its place among siblings when
        // they are sorted.
        this.layer = ComponentPhases.CHILD_GAME_OBJECT.ordinal();
    }

    /**
     * Attaches a tween or effect that works on this object.
     */
    public final void addTween(GameObject tween) {
        addObject(tween);
    }

    /**
     * Effects and tweens are attached the same way, as child objects updated along with this
     * container.
     */
    public final void addEffect(GameObject effect) {
        addTween(effect);
    }

    @Override
    public void reset() {
        // The base reset recycles children first; the transform is then restored to its defaults,
        // with alpha back to 0.
        super.reset();
        this.valpha = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.rotation = 0.0f;
        this.position.set(0.0f, 0.0f);
        this.drawOffset.set(0.0f, 0.0f);
    }
}
