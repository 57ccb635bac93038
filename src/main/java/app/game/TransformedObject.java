package app.game;

import dk.lantevik.gamegraph.ComponentPhases;

public class TransformedObject extends ObjectBase {

    public Vector2 position;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public float valpha;
    public Vector2 velocity;

    public TransformedObject() {
        this.position = new Vector2();
        this.velocity = new Vector2();
        this.valpha = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.layer = ComponentPhases.CHILD_GAME_OBJECT.ordinal();
    }

    @Override
    public void reset() {
        super.reset();
        this.valpha = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.rotation = 0.0f;
        this.position.set(0.0f, 0.0f);
        this.velocity.set(0.0f, 0.0f);
    }
}
