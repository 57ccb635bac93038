/*
 * Pools SpriteEntry objects for a camera. fill creates new entries for slots start through start +
 * count - 1. release hands the entry's node back to the node's own pool, if it has one, then
 * resets the entry and pools it.
 */
package app.game;

public final class SpritePool extends ObjectPool<SpriteEntry> {

    final Camera camera;

    SpritePool(Camera camera, int initialCapacity) {
        super(SpriteEntry.class, initialCapacity);
        this.camera = camera;
    }

    @Override
    public final void release(Object obj) {

        SpriteEntry sprite = (SpriteEntry) obj;
        DisplayNode texture = sprite.texture;

        // return the texture to its pool if it has one
        ObjectPool pool = texture.child;
        // A node with no pool is not released anywhere.
        if (pool != null) {
            pool.release(texture);
        }

        // reset all data
        sprite.reset();

        super.release(sprite);

    }

    @Override
    public final void fill(int count, int start) {

        Object[] content = this.objects;

        for (int i = start; i < start + count; i++) {
            content[i] = new SpriteEntry();
        }

    }

}
