/*
 * Draws the trajectory line of every path-controlled ball. When the controller has no
 * TrajectoryMarker, one is created and stored on it for later frames. A marker becomes reserved
 * once its owner locks the path, and from then on it cross-fades over 35 frames from a plain line
 * to a colored, scaled one. Verbose and debug modes add point circles, heading lines and the
 * owner's collision sprites. No line is drawn once the owner has snapped or its bezier path has
 * finished.
 */
package app.game;

import dk.lantevik.aircontrol.specials.SpecialType;

public final class PlaneOverlayLayer extends SceneLayer
{
    public PlaneOverlayLayer(GameContext context, MapLevel mapLevel)
    {
        super(context);
    }

    @Override
    public final void draw()
    {
        BallWorld world = this.context.getWorld();
        Ball[] balls = world.balls.items;

        for (int i = 0; i < world.ballCount; ++i)
        {
            Ball ball = balls[i];

            if (ball.behaviour instanceof BallPathController)
            {
                BallPathController controller = (BallPathController)ball.behaviour;

                // Doctor planes use the highlight color and all others the secondary color; the
                // marker is created once and reused on later frames.
                if (controller.animation == null)
                {
                    int color;
                    boolean isDoctor;

                    if (ball.airCraftDef.special == SpecialType.Doctor)
                    {
                        color = RenderSettings.highlightColor;
                        isDoctor = true;
                    }
                    else
                    {
                        color = RenderSettings.secondaryColor;
                        isDoctor = false;
                    }

                    TrajectoryMarker created = TrajectoryMarker.create(controller, world, color, isDoctor);

                    if (controller.animation != null)
                    {
                        controller.animation.release();
                    }

                    controller.animation = created;
                }

                TrajectoryMarker marker = controller.animation;

                if (DebugLog.flagZ)
                {
                    System.nanoTime();
                }

                // Reservation only ever goes one way here: once the owner locks its path, the
                // marker stays reserved on later frames.
                if (!marker.reserved && marker.owner.pathLocked)
                {
                    marker.reserved = true;
                }

                if (DebugLog.verbose)
                {
                    CurvePath path = marker.owner.bezierPath;

                    for (int p = 0; p < marker.owner.pointBuffer.size(); ++p)
                    {
                        TrackPoint point = marker.owner.getPoint(p);
                        float radius = 8.0F + marker.owner.getBall().radius;
                        DrawableCircle circle = Engine.drawableFactory.circlePool.obtain();
                        circle.setRadius(radius);
                        circle.alpha = 1.0F;
                        circle.color = -65281;
                        Engine.camera.addSprite(circle, point.position, 100);
                        DrawCall line = Engine.drawableFactory.gridPool.obtain();
                        // The point's angle is converted from radians to degrees for the line's
                        // rotation.
                        line.rotation = point.angle.angle() * (180F / (float)Math.PI);
                        line.material = marker.lineSprite;
                        line.color = -65281;
                        Engine.camera.addSprite(line, point.position, 100);
                    }
                }

                if (DebugFlags2.debugMode)
                {
                    PathBase path = marker.owner.bezierPath;
                    TrajectoryMarker.drawLines(marker.owner.pathSprite, -16777216);
                    TrajectoryMarker.drawLines(marker.owner.hitSprite, -65536);
                    TrajectoryMarker.drawLines(marker.owner.zeppelinSprite, -16776961);
                    TrajectoryMarker.drawLines(marker.owner.gameSprite, -16777216);
                    TrajectoryMarker.drawLines(marker.owner.bounceSprite, -256);
                    TrajectoryMarker.drawLines(marker.owner.ballSprite, -1);

                    for (int p = 0; p < path.getSize(); ++p)
                    {
                        TrajectoryMarker.drawMarker(path.getPoint(p), -16711936, 2.0F);
                    }
                }

                if (!marker.owner.snapped && !marker.owner.bezierPath.isFinished())
                {
                    int color;

                    // The colored line uses the marker's index once the owner has finished, and
                    // the default color before that.
                    if (marker.owner.isFinished())
                    {
                        color = marker.index;
                    }
                    else
                    {
                        color = RenderSettings.defaultColor;
                    }

                    // Highlighted markers draw at full scale and release the bezier path's curve;
                    // highlighting takes priority over reservation.
                    if (marker.highlighted)
                    {
                        marker.drawLine(1.0F, color, false, true);
                        marker.owner.bezierPath.releaseCurve();
                    }
                    else if (marker.reserved)
                    {
                        // After 35 frames the fade is over, so only the colored line is drawn, at
                        // the default scale, and the preview is released.
                        if (marker.elapsed > 35)
                        {
                            marker.drawLine(TrajectoryMarker.defaultScale, color, true, false);
                            marker.owner.bezierPath.releasePreview();

                            if (DebugLog.flagZ)
                            {
                                int kind = IdRegistry.kindW;
                            }
                        }
                        else
                        {
                            // Cross-fade from the plain line to the colored one over 35 frames
                            marker.drawLine((float)(35 - marker.elapsed) * 1.0F / 35.0F, -1, false, true);
                            // At elapsed 7 the plain line is drawn at 28/35 = 0.8 and the colored
                            // one at 7/35 of the default scale; elapsed rises by one per frame
                            // drawn here.
                            marker.drawLine((float)marker.elapsed * TrajectoryMarker.defaultScale / 35.0F, color, true, false);
                            ++marker.elapsed;

                            if (DebugLog.flagZ)
                            {
                                int kind = IdRegistry.kindV;
                            }
                        }
                    }
                    else
                    {
                        // Unreserved markers show only the plain line at full scale.
                        marker.drawLine(1.0F, -1, false, true);

                        if (DebugLog.flagZ)
                        {
                            int kind = IdRegistry.kindU;
                        }
                    }
                }
            }
        }
    }
}
