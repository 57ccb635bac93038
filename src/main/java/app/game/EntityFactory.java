/*
 * Builds an image draw command for the map level from its drawable bounds, anchor and size, at
 * depth -100.
 */
package app.game;

public final class EntityFactory
{
    public static ImageDrawCommand create(MapLevel level, GameContext context)
    {
        return new ImageDrawCommand(context, Integer.valueOf(IdRegistry.kindH), level.getDrawableBounds(), -100, level.anchorX, level.anchorY, level.width, level.height, 1.0F);
    }
}
