/*
 * Pooled marker tied to a ball's path controller; it draws the controller's Bézier path as a line
 * and has static helpers for point markers. create takes a marker from the world model's pool and
 * resets every per-use field, because a reused marker keeps the values from its last use. owner
 * must be set before drawLine, which reads owner.bezierPath.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

public class TrajectoryMarker extends PoolObject {
    public BallPathController owner;
    public int index, elapsed;
    public boolean reserved;
    private final int segments = 3;
    public MeshBuilder lineSprite;
    public boolean highlighted;
    /**
     * Read once when the class initialises, so later changes to RenderSettings.scale do not reach
     * it.
     */
    public static float defaultScale = RenderSettings.scale;

    public TrajectoryMarker() {
        this(null);
    }

    public TrajectoryMarker(final ObjectPool pool) {
        super(pool);
        // Only in debug mode, builds a quad spanning −6 to 6 by −1.5 to 1.5 (segments × 2 on each
        // side). Otherwise lineSprite stays null.
        if (DeviceInfo.instance.debug) {
            lineSprite = MeshBuilder.create(1, 1, false, null);
            lineSprite.setQuadRect(0, 0, -segments * 2, -1.5f, segments * 2, 1.5f);
        }
    }

    public final void drawLine(final float width, final int color, final boolean rounded, final boolean dashed) {
        CurvePath curvePath = this.owner.bezierPath;
        final DrawCall dCall = Engine.drawableFactory.gridPool.obtain();
        dCall.setFrame(ScaledBitmapDefinitions.createTexture(dashed ? Drawable.LINE_DASHED_5_10 : Drawable.LINE_WHITE), false);
        final MeshBuilder mesh = curvePath.buildCurve(rounded);
        dCall.material = mesh;
        // Width goes on the draw call when textured lines are on or the mesh is not a TrailSprite;
        // otherwise the TrailSprite mesh scales itself. Colour is set on the draw call in both
        // branches.
        if (Engine.settings.texturedLines || !(mesh instanceof TrailSprite)) {
            dCall.setScale(width);
            dCall.color = color;
        } else {
            ((TrailSprite) mesh).setScale(width);
            dCall.color = color;
        }
        Engine.camera.addSprite(dCall, 0, 0, 15);
    }

    /**
     * Draws a radius-3 circle at each point; a null stack draws nothing.
     */
    public static void drawLines(final VectorStack localSegments, final int color) {
        if (localSegments != null) {
            for (int i = 0; i < localSegments.size(); i++) {
                drawMarker(localSegments.get(i), color, 3);
            }
        }
    }

    public static void drawMarker(final Point2D location, final int color, final float size) {
        final DrawableCircle dCircle = Engine.drawableFactory.circlePool.obtain();
        dCircle.setRadius(size);
        dCircle.alpha = 1;
        dCircle.color = color;
        Engine.camera.addSprite(dCircle, location, 100);
    }

    /**
     * The fields set here are exactly those a pooled marker would otherwise carry over from its
     * previous use.
     */
    public static TrajectoryMarker create(final BallPathController owner, final BallWorld world, final int index, final boolean highlighted) {
        final TrajectoryMarker marker = world.model.obtain(TrajectoryMarker.class);
        marker.owner = owner;
        marker.index = index;
        marker.highlighted = highlighted;
        marker.reserved = false;
        marker.elapsed = 0;
        return marker;
    }

}
