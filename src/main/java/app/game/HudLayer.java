/*
 * Draws the assigned fading HUD sprite each frame with a fixed argument of 130, and draws nothing
 * while no sprite is set.
 */
package app.game;

public final class HudLayer extends SceneLayer
{
    public FadingSprite hud;

    public HudLayer(GameContext context)
    {
        super(context);
    }

    @Override
    public final void draw()
    {
        if (this.hud != null)
        {
            this.hud.drawFrame(130.0F);
        }
    }
}
