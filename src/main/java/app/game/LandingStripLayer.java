/*
 * Builds debug geometry once at construction from the level's pegs and barriers, and draws it
 * translucently while debug drawing is on. Each peg adds three curve segments, running from its
 * start through its two control points to its end. Each peg also adds four circles, with the trail
 * and ball radii, at its start and first control point. Each barrier adds a cross of two 20 pixel
 * strokes and one circle of radius 10. draw only walks the prebuilt arrays and skips null slots.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

public final class LandingStripLayer extends SceneLayer
{
    private final boolean debug;
    private final CurvePath[] lines;
    private final int[] lineColors;
    private final Marker[] markers;

    public LandingStripLayer(GameContext context, MapLevel mapLevel)
    {
        super(context);
        this.debug = false;
        // Sized to match the loops below: three lines per peg and two per barrier, so 2 pegs and 1
        // barrier need 8 lines and 8 colors.
        this.lines = new CurvePath[this.level.pegCount * 3 + this.level.barrierCount * 2];
        this.lineColors = new int[this.level.pegCount * 3 + this.level.barrierCount * 2];
        // Four markers per peg and one per barrier; 2 pegs and 1 barrier give 9.
        this.markers = new Marker[this.level.pegCount * 4 + this.level.barrierCount];
        int lineIndex = 0;
        int markerIndex = 0;

        for (int p = 0; p < this.level.pegCount; ++p)
        {
            PolylinePath peg = this.level.pegs[p];
            // Each color is written at the slot the next line will take, before lineIndex is
            // incremented, so colors and lines stay paired by index.
            this.lineColors[lineIndex] = -65536;
            // The circle radii are the square roots of the controller's trailSquared and
            // ballRadiusSquared values.
            float trailRadius = (float)Math.sqrt((double)BallPathController.trailSquared);
            this.markers[markerIndex++] = new Marker(peg.ctrl1X, peg.ctrl1Y, trailRadius);
            this.markers[markerIndex++] = new Marker(peg.startX, peg.startY, trailRadius);
            float ballRadius = (float)Math.sqrt((double)BallPathController.ballRadiusSquared);
            this.markers[markerIndex++] = new Marker(peg.ctrl1X, peg.ctrl1Y, ballRadius);
            this.markers[markerIndex++] = new Marker(peg.startX, peg.startY, ballRadius);
            CurvePath line = new CurvePath();
            this.lines[lineIndex++] = line;
            // The first segment starts at the peg start and is given ctrl1Point; the next two
            // start at ctrl1 and ctrl2 and are given ctrl2Point and endPoint.
            line.moveTo(peg.startX, peg.startY);
            line.setControl(peg.ctrl1Point);
            this.lineColors[lineIndex] = -1;
            line = new CurvePath();
            this.lines[lineIndex++] = line;
            line.moveTo(peg.ctrl1X, peg.ctrl1Y);
            line.setControl(peg.ctrl2Point);
            this.lineColors[lineIndex] = -65536;
            line = new CurvePath();
            this.lines[lineIndex++] = line;
            line.moveTo(peg.ctrl2X, peg.ctrl2Y);
            line.setControl(peg.endPoint);
        }

        for (int b = 0; b < this.level.barrierCount; ++b)
        {
            PointPath barrier = this.level.barriers[b];
            this.lineColors[lineIndex] = -1;
            this.markers[markerIndex++] = new Marker(barrier.posX, barrier.posY, 10.0F);
            CurvePath line = new CurvePath();
            this.lines[lineIndex++] = line;
            // A horizontal and a vertical 20 pixel stroke, both centered on the barrier, form a
            // cross.
            line.moveTo(barrier.posX - 10.0F, barrier.posY);
            line.addPoint(barrier.posX + 10.0F, barrier.posY);
            this.lineColors[lineIndex] = -1;
            line = new CurvePath();
            this.lines[lineIndex++] = line;
            line.moveTo(barrier.posX, barrier.posY - 10.0F);
            line.addPoint(barrier.posX, barrier.posY + 10.0F);
        }
    }

    @Override
    public final void draw()
    {
        // debug is final and set to false, so this draws only while the shared debug flag is set.
        if (this.debug || DebugFlags2.debugMode)
        {
            for (int i = 0; i < this.lines.length; ++i)
            {
                if (this.lines[i] != null)
                {
                    DrawCall call = Engine.drawableFactory.gridPool.obtain();
                    // buildCurve runs every frame for each line, and its result is cast to
                    // TrailSprite to serve as the draw call's material.
                    call.material = (TrailSprite)this.lines[i].buildCurve(true);
                    call.color = this.lineColors[i];
                    call.alpha = 0.5F;
                    call.setFrame(ScaledBitmapDefinitions.createTexture(Drawable.dot), false);
                    Engine.camera.addSprite(call, 0.0F, 0.0F, 100);
                }
            }

            Marker[] allMarkers = this.markers;
            int count = allMarkers.length;

            for (int i = 0; i < count; ++i)
            {
                Marker marker = allMarkers[i];

                if (marker != null)
                {
                    DrawableCircle circle = Engine.drawableFactory.circlePool.obtain();
                    // The size is the radius chosen at construction: the trail or ball radius for
                    // pegs, 10 for barriers.
                    circle.setRadius(marker.size);
                    circle.alpha = 0.5F;
                    circle.color = -1;
                    Engine.camera.addSprite(circle, marker.x, marker.y, 100);
                }
            }
        }
    }
}
