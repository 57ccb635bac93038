package app.game;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A render list contains a set of buffers that can be rendered, or released.
 */
public final class RenderList {
    private final ObjectArray<GlBuffer> items;
    private boolean dirty = true;

    public RenderList(int initialCapacity) {
        // Backed by an unordered ObjectArray, so the order of items is not kept.
        items= new ObjectArray<GlBuffer>(initialCapacity, false, GlBuffer.class);
    }

    public RenderList() {
        this(256);
    }

    /**
     * Mark the items as not ready and empty the list
     */
    public final void clearItems() {
        for (int i = 0; i < items.size; i++) {
            items.get(i).setReady(false);
        }
        items.clear();
        // dirty is cleared because an empty list has nothing to upload.
        dirty = false;
    }

    /**
     * Clear the list and release all GL buffers on the current surface;
     */
    public final void unload(GL10 gl) {
        // Buffers are released first, while still in the list, and only then dropped.
        unloadTextures(gl);
        clearItems();
    }

    /**
     * Add a buffer to this list. It will be marked as ready for rendering, 
     * but is not actually loaded to the GPU (until {@link #loadTextures(GL10)}).
     */
    public final void add(GlBuffer source) {
        items.add(source);
        source.setReady(true);
        dirty = true;
    }

    /**
     * Remove a buffer from this list and release it when GL 1.1 is available.
     */
    public final void remove(GL10 gl, GlBuffer source) {
        // Removed buffers are freed right away, but only when GL 1.1 is present; otherwise only
        // the ready flag is cleared.
        items.remove(source);
        source.setReady(false);

        if (GlState.hasGL11()){
            source.release((GL11) gl);
        }
    }

    public final void loadTextures(GL10 gl) {
        if (DebugFlags2.DEBUG){
            ThreadUtils.checkSurfaceThread();
        }
        // Uploading happens only when buffer objects are supported and something changed since the
        // last upload; each buffer is cast to GL11.
        if (Engine.screenConfig.supportsBufferObjects && dirty) {
            final int len = items.size;
            for (int i = 0; i < len; i++) {
                items.get(i).upload((GL11) gl);
            }
            dirty = false;
        }
    }

    /**
     * Release textures associated with this list
     */
    public final void unloadTextures(GL10 gl) {
        if (DebugFlags2.DEBUG){
            ThreadUtils.checkSurfaceThread();
        }
        if (Engine.screenConfig.supportsBufferObjects) {
            final int size = items.size;
            for (int i = 0; i < size; i++) {
                final GlBuffer obj = items.get(i);
                obj.release((GL11) gl);
            }
            // Marked dirty so the next loadTextures uploads the released buffers again.
            dirty = true;
        }
    }

    /**
     * Invalidate all items, so they are loaded again
     */
    public final void invalidateItems() {
        if (Engine.screenConfig.supportsBufferObjects) {
            final int itemsSize = items.size;
            for (int i = 0; i < itemsSize; i++) {
                items.get(i).invalidate();
            }
            dirty = true;
        }
    }
}
