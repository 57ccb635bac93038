/*
 * Draws, each frame, the arrow effects attached to the level's barriers and pegs. For every
 * barrier it first updates the shape and then, if its CornerArrows group is active, draws each
 * arrow after copying the group's color into it. For every peg it updates the renderer and then
 * draws the TrailArrow if it is active. Both loops read counts and arrays from the BallWorld that
 * SceneLayer keeps as level.
 */
package app.game;

public final class ArrowLayer extends SceneLayer
{
    public ArrowLayer(GameContext context)
    {
        super(context);
    }

    @Override
    public final void draw()
    {
        for (int i = 0; i < this.level.barrierCount; ++i)
        {
            PointPath barrier = this.level.barriers[i];

            if (barrier.shape != null)
            {
                barrier.shape.update();
            }

            if (barrier.sprite != null)
            {
                CornerArrows arrows = barrier.sprite;

                if (arrows.active)
                {
                    if (DebugLog.flagE)
                    {
                        (new StringBuilder("Drawing helipad arrow effect: color=")).append(arrows.color);
                    }

                    for (int a = 0; a < arrows.arrows.length; ++a)
                    {
                        // The group's shared color is written into each arrow's layer field just
                        // before it draws, so all arrows of a group use the group's current color.
                        arrows.arrows[a].layer = arrows.color;
                        arrows.arrows[a].draw();
                    }
                }
            }
        }

        for (int i = 0; i < this.level.pegCount; ++i)
        {
            PolylinePath peg = this.level.pegs[i];

            if (peg.renderer != null)
            {
                peg.renderer.update();
            }

            if (peg.body != null)
            {
                TrailArrow arrow = peg.body;

                if (arrow.active)
                {
                    if (DebugLog.flagE)
                    {
                        (new StringBuilder("Drawing landingstrip arrow effect: color=")).append(arrow.layer);
                    }

                    arrow.draw();
                }
            }
        }
    }
}
