/*
 * Pooled sprite that fades from full to zero opacity over 500 ms after start, and is handed back
 * to its pool once that time runs out. Call setup, then start, then update once per frame. update
 * returns true while it drew a frame and false once the sprite expired. stop holds the sprite at
 * 0.6 opacity with colour -1 until reset.
 */
package app.game;

public final class FadingSprite extends PoolObject implements Effect {
    public Texture sprite;
    public float x, y, rotation = 0, originX = .5f, originY = .5f;
    public int startTime, duration, fadeInEnd, color = -1;
    public float scale = 1;
    /** Extra horizontal scale on top of scale. */
    public float stretch = 1;
    public boolean centered = false, finished = false;

    public FadingSprite(ObjectPool pool) {
        super(pool);
    }

    public final void setup(Texture sprite, float x, float y, boolean centered) {
        this.sprite = sprite;
        this.x = x;
        this.y = y;
        this.centered = centered;
    }

    public final void start() {
        startTime = (int) (System.nanoTime() / 1000000);
        duration = 500;
        // fadeInEnd is 0, so there is no full-opacity hold and the fade begins at once.
        fadeInEnd = (int) (duration * 0f);
    }

    public final void stop() {
        color = -1;
        finished = true;
    }

    @Override
    public final void reset() {
        finished = false;
    }

    public final boolean update() {
        int swap = (int) (System.nanoTime() / 1000000 - startTime);
        final boolean finished;
        if (this.finished) {
            drawFrame(.6f);
            finished = true;
        } else if (swap < duration) {
            // Example: 250 ms in, alpha is (500 − 250) / (500 − 0) = 0.5.
            drawFrame(swap < fadeInEnd ? 1 : (duration - swap) / (float) (duration - fadeInEnd));
            finished = true;
        } else {
            // With duration at Integer.MIN_VALUE, swap < duration is false on any later call, so
            // an expired sprite takes this branch again unless finished is set.
            duration = Integer.MIN_VALUE;
            if (this.pool != null) {
                this.release();
            }
            finished = false;
        }
        return finished;

    }

    public final void drawFrame(float alpha) {
        final DrawableBitmap dBitmap = Engine.drawableFactory.bitmapPool.obtain();
        dBitmap.setTexture(sprite);
        dBitmap.setCentered(centered);
        dBitmap.setScale(scale * stretch, scale);
        dBitmap.setOrigin(originX, originY);
        dBitmap.rotation = rotation;
        dBitmap.color = color;
        dBitmap.setOpacity(alpha);
        Engine.camera.addSprite(dBitmap, x, y, 14);
    }
}
