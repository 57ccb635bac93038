/*
 * Draws a three-layer stack for its parent Sprite on each update. The sprite's own texture goes at
 * the sprite's z-order, a mesh quad textured with the primary bitmap goes one level above, and the
 * secondary bitmap goes two levels above. The mesh is built once in the constructor from the
 * shared frameCoords positions. After that it is only re-textured when the primary bitmap's
 * prescale changes. update casts manager to Sprite, so the component must be attached to a Sprite.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.gamegraph.ComponentPhases;

public final class BitmapPairComponent extends LayeredObjectContainer {

    /**
     * The prescale that the mesh texture coordinates were last built for; each update compares
     * against it to detect a rescale.
     */
    private float lastScale;
    private final Texture primaryBitmap;
    private final Texture secondaryBitmap;

    public BitmapPairComponent(Drawable primary, Drawable secondary) {
        layer = ComponentPhases.DRAW.ordinal();
        primaryBitmap = ScaledBitmapDefinitions.createTexture(primary);
        secondaryBitmap = ScaledBitmapDefinitions.createTexture(secondary);

        final RenderList renderList = Engine.overlayLayer;
        final Texture bitmap = primaryBitmap;
        bitmap.addToLibrary();
        
        // A single 1x1 quad whose corner positions are then set from frameCoords.
        MeshBuilder meshBuilder = MeshBuilder.create(1, 1, true, renderList);
        meshBuilder.setQuadRect(0, 0, 0, 0, 1, 1);
        meshBuilder.setTexCoords(bitmap);
        drawTarget = meshBuilder;
        drawTarget.setPositions(frameCoords);
        
        lastScale = primaryBitmap.prescale;
    }

    /**
     * Four x,y corner pairs shared by every instance and given to the mesh as its positions.
     */
    private static float[] frameCoords = {
        50.0f, 41.0f,
        383.5f, 41.0f,
        30.0f, 238.3f,
        363.0f, 238.3f
    };
    private final MeshBuilder drawTarget;
    
    @Override
    public void update(float timeNow) {
        Sprite sprite = (Sprite) manager;
        float drawX = sprite.getContentLeft();
        float drawY = sprite.getContentTop();
        int baseZ = sprite.getZOrder();

        drawBitmap(sprite, drawX, drawY, sprite.getTexture(), baseZ);
        
        // rebuild the mesh texture when the bitmap scale has changed
        if (lastScale != primaryBitmap.prescale) {
            drawTarget.setTexCoords(primaryBitmap);
            lastScale = primaryBitmap.prescale;
        }
        
        
        DrawCall drawCall = Engine.drawableFactory.gridPool.obtain();
        drawCall.material = drawTarget;
        drawCall.setFrame(primaryBitmap, false);
        // The tint follows the sprite's pressed state by the same rule drawBitmap uses, so all
        // three layers change color together.
        drawCall.color = sprite.pressed ? sprite.zOrder : sprite.fixedZ;

        Engine.camera.addSprite(drawCall, drawX, drawY, baseZ + 1, false);

        drawBitmap(sprite, drawX, drawY, secondaryBitmap, baseZ + 2);
    }

    /**
     * Takes a pooled bitmap and copies the sprite's scale, texture coordinates and pressed-state
     * color onto it. It then queues the bitmap on the camera, uncentered at the given position and
     * z.
     */
    private static void drawBitmap(final Sprite sprite, float drawX, float drawY, Texture bitmap, int baseZ) {
        DrawableBitmap bitmap1 = Engine.drawableFactory.bitmapPool.obtain();
        bitmap1.setTexture(bitmap);
        bitmap1.setCentered(false);
        bitmap1.color = sprite.pressed ? sprite.zOrder : sprite.fixedZ;
        bitmap1.setScale(sprite.getScale());
        bitmap1.texCoords = sprite.texCoords;
        Engine.camera.addSprite(bitmap1, drawX, drawY, baseZ, false);
    }
}
