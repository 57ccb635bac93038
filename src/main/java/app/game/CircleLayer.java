/*
 * Draws a translucent debug circle at every ball spawn point, either always or only in debug mode,
 * as chosen by the constructor flag.
 */
package app.game;

public final class CircleLayer extends SceneLayer
{
    private final boolean showAlways;

    public CircleLayer(GameContext context, boolean showAlways)
    {
        super(context);
        this.showAlways = showAlways;
    }

    @Override
    public final void draw()
    {
        if (this.showAlways || DebugLog.debugMode)
        {
            SpawnPoint[] points = BallSpawner.spawnPoints;
            int count = points.length;

            for (int i = 0; i < count; ++i)
            {
                SpawnPoint point = points[i];
                DrawableCircle circle = Engine.drawableFactory.circlePool.obtain();
                // The radius is the square root of minDistance divided by five, truncated to int:
                // a minDistance of 2500 gives sqrt 50, divided by 5, radius 10.
                circle.setRadius((int)(Math.sqrt((double)point.minDistance) / 5.0D));
                circle.alpha = 0.5F;
                circle.color = -65536;
                Engine.camera.addSprite(circle, point.posX, point.posY, 0);
            }
        }
    }
}
