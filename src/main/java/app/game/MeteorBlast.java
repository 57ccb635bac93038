/*
 * Meteor variant with a 20-unit hit radius and the larger texture. An aircraft it hits is passed
 * to the controller's collision handler, and the meteor removes itself.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

/**
 * Larger meteor; aircraft it hits are passed to the ball handler.
 */
public class MeteorBlast extends Meteor
{

    public MeteorBlast()
    {
        hitRadius = 20;
    }

    @Override
    protected final void onAircraftHit(Ball ball)
    {
        removeSelf();
        GameContext2.gameScreen.controller.onCollide(ball, null);
    }

    @Override
    public final void init()
    {
        super.init();
        // Replaces the small texture that super.init has just set.
        image = ScaledBitmapDefinitions.createTexture(Drawable.METHEOR);
    }

    public static void spawnMeteorBlast()
    {
        MeteorBlast meteor = Engine.objectPools.obtain(MeteorBlast.class);
        meteor.init();
        GameContext2.stageHud.addObject(meteor);
    }
}
