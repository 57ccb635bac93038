/*
 * Base class for scene layers. It keeps the GameContext and, when that is non-null, the context's
 * world as level; subclasses implement draw.
 */
package app.game;

public abstract class SceneLayer
{
    public final GameContext context;
    public final BallWorld level;

    public SceneLayer(GameContext context)
    {
        this.context = context;
        this.level = context != null ? context.getWorld() : null;
    }

    public abstract void draw();
}
