/*
 * While the context's handle list is enabled, draws a centered icon at each of its first count
 * touch handles at depth 100 and updates each handle's effect.
 */
package app.game;

public final class EffectsLayer extends SceneLayer
{
    public EffectsLayer(GameContext context)
    {
        super(context);
    }

    @Override
    public final void draw()
    {
        HandleList list = this.context.getClock();

        if (list.enabled)
        {
            for (int i = 0; i < list.count; ++i)
            {
                TouchHandle handle = list.handles[i];
                DrawableBitmap bitmap = Engine.drawableFactory.bitmapPool.obtain();
                bitmap.setTexture(handle.icon);
                bitmap.setCentered(true);
                Engine.camera.addSprite(bitmap, handle.posX, handle.posY, 100);
                list.handles[i].effect.update();
            }

            if (DebugLog.flagZ)
            {
                int kind = IdRegistry.kindI;
            }
        }
    }
}
