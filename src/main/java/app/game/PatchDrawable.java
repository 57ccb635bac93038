/*
 * Pairs a texture with a prebuilt mesh. Each draw queues a pooled draw call for it on the camera
 * at the given position, mode and layer, with a fixed tint colour.
 */
package app.game;

public final class PatchDrawable
{
    Texture texture;
    Mesh mesh;
    
    public PatchDrawable(Texture texture, Mesh mesh)
    {
        this.texture = texture;
        this.mesh = mesh;
    }
    
    public final void draw(float x, float y, int mode, int layer)
    {
        DrawCall call = Engine.drawableFactory.gridPool.obtain();
        call.setFrame(this.texture, false);
        call.material = this.mesh;
        call.color = -456124;
        call.layer = layer;
        Engine.camera.addSprite(call, x, y, mode, false);
    }
}
