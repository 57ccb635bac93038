package app.game;

/**
 * Pool of sprites. Releasing a sprite also hands its display node back to that node's own pool.
 */
public final class SpritePool extends ObjectPool2<Sprite> {

    final Camera camera;

    SpritePool(Camera camera, int initialCapacity) {
        super(Sprite.class, initialCapacity);
        this.camera = camera;
    }

    @Override
    public final void release(Object obj) {

        Sprite sprite = (Sprite) obj;
        DisplayNode texture = sprite.texture;

        // return the texture to its pool if it has one
        ObjectPool2 pool = texture.child;
        if (pool != null) {
            pool.release(texture);
        }

        // reset all data
        sprite.reset();

        // Reset before pooling so a pooled sprite holds no node reference.
        super.release(sprite);

    }

    /**
     * Creates sprites for slots start to start + count - 1.
     */
    @Override
    protected final void fill(int count, int start) {

        Object[] content = this.objects;

        for (int i = start; i < start + count; i++) {
            content[i] = new Sprite();
        }

    }

}
