/*
 * Draws every ball of the world each frame, either as a warning icon or as a plane. A ball that
 * checks bounds while world.cursorX is zero, or one that passes both overlap tests while cursorX
 * is positive, gets an arrival warning icon kept inside the screen edges. Otherwise the plane
 * texture is drawn at the ball's position and heading, with an optional drop shadow and, in debug
 * mode, outlines of its radii and collision circles. The constructor picks the special warning
 * texture from the map's special instances and reads the shadow preference once. Static helpers
 * supply the shrink scale, a flicker alpha and a pulsing warning scale.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

public final class PlaneLayer extends SceneLayer
{
    /**
     * Opacity of the shadow sprite.
     */
    private static float shadowFactor = 0.2F;
    /**
     * Base shadow offset in pixels, multiplied by the lift derived from the plane's scale.
     */
    private static float shadowOffset = 6.0F;
    /**
     * Reference value that sets how fast computeScale shrinks a timed ball.
     */
    private final int refHeight;
    private final Texture normalWarningTexture;

    private final boolean showDebugShapes;
    /**
     * Read from preferences once at construction, so a later change to the preference reaches only
     * layers built afterwards.
     */
    private final Boolean shadowsEnabled;
    private final Texture specialWarningTexture;

    public PlaneLayer(GameContext context, AirCraftDefinition[] definitions, MapLevel mapLevel, int refHeight)
    {
        super(context);
        this.refHeight = refHeight;
        this.normalWarningTexture = ScaledBitmapDefinitions.createTexture(Drawable.ARRIVAL_WARNING_NORMAL);
        this.showDebugShapes = false;
        this.shadowsEnabled = CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.planeShadowsPref);
        Texture specialTexture = null;

        // If several special instances have a matching type, the last one decides the texture; if
        // none matches, the special texture stays null.
        if (mapLevel.layers.length > 0)
        {
            SpecialInstance[] specials = mapLevel.layers;
            int count = specials.length;

            for (int i = 0; i < count; ++i)
            {
                SpecialInstance special = specials[i];

                if (special.type != null)
                {
                    switch (special.type)
                    {
                        case BlackBird:
                            specialTexture = ScaledBitmapDefinitions.createTexture(Drawable.ARRIVAL_WARNING_SPEEDY);
                            break;

                        case Doctor:
                            specialTexture = ScaledBitmapDefinitions.createTexture(Drawable.ARRIVAL_WARNING_DOCTOR);
                            break;

                        case TooMuchFuelPlane:
                            specialTexture = ScaledBitmapDefinitions.createTexture(Drawable.ARRIVAL_WARNING_TOO_MUCH_FUEL);
                            break;

                        case Zeppelin:
                            specialTexture = ScaledBitmapDefinitions.createTexture(Drawable.ARRIVAL_WARNING_ZEPPELIN);
                            break;

                        default:
                            break;
                    }
                }
            }
        }

        this.specialWarningTexture = specialTexture;
    }

    @Override
    public final void draw()
    {
        BallWorld world = this.context.getWorld();
        Ball[] balls = world.balls.items;

        for (int i = 0; i < world.ballCount; ++i)
        {
            Ball ball = balls[i];
            Point2D position = ball.position;

            if (ball.sprite != null)
            {
                // The position is truncated to whole units for the attached sprite before it
                // updates.
                ball.sprite.x = (int)position.x;
                ball.sprite.y = (int)position.y;
                ball.sprite.update();
            }

            AirCraftDefinition def = ball.airCraftDef;
            float cursorX = world.cursorX;
            float cursorY = world.cursorY;

            // These balls get a warning only while no alert is active; a non-null
            // def.currentBounds replaces the warning texture and is drawn 25 percent larger.
            if (ball.checkingBounds && cursorX == 0.0F)
            {
                if (!GameContext2.alertTracker.alertActive)
                {
                    DrawableBitmap bitmap = Engine.drawableFactory.bitmapPool.obtain();
                    float scale;
                    Texture texture;

                    if (def.currentBounds != null)
                    {
                        texture = def.currentBounds;
                        scale = this.getScaleFactor() * 1.25F;
                    }
                    else
                    {
                        scale = this.getScaleFactor();
                        texture = this.pickWarningTexture(def);
                    }

                    // The margin keeps the whole icon on screen: half the scaled texture height
                    // less one. A 40 pixel texture at scale 1 gives 19, so x is clamped to 19 ..
                    // width-19.
                    float margin = texture.height / 2.0F * scale - 1.0F;
                    float x = MathUtil.clampFloat(position.x, margin, world.width - margin);
                    float y = MathUtil.clampFloat(position.y, margin, world.height - margin);
                    bitmap.setTexture(texture);
                    bitmap.setScale(scale);
                    bitmap.setCentered(true);
                    Engine.camera.addSprite(bitmap, x, y, 0);

                    if (DebugLog.flagZ)
                    {
                        int kind = IdRegistry.kindN;
                    }
                }
            }
            else if (cursorX > 0.0F && ball.overlapsRect(0.0F, ball.world.width - cursorX, ball.world.height) && ball.overlapsRect(cursorY, ball.world.width, ball.world.height))
            {
                // Runs only while cursorX is positive and both overlap tests pass; the icon is
                // built as above, but never uses currentBounds.
                DrawableBitmap bitmap = Engine.drawableFactory.bitmapPool.obtain();
                float scale = this.getScaleFactor();
                Texture texture = this.pickWarningTexture(def);
                float margin = texture.height / 2.0F * scale - 1.0F;
                float x = MathUtil.clampFloat(position.x, margin, world.width - margin);
                float y = MathUtil.clampFloat(position.y, margin, world.height - margin);

                // Push the warning out of the reserved top-right corner along the shorter axis
                if (MathUtil.inRangeInclusive(x, world.width - margin - cursorX, world.width) && MathUtil.inRangeInclusive(y, 0.0F, cursorY + margin))
                {
                    // The axis is chosen by which distance is smaller, from the corner's left edge
                    // or from the top. A point 5 past the left edge and 30 down is moved left, out
                    // of the corner horizontally.
                    if (x - (world.width - margin - cursorX) < y - 0.0F)
                    {
                        x = MathUtil.clampFloat(position.x, margin, world.width - cursorX - margin);
                    }
                    else
                    {
                        y = MathUtil.clampFloat(position.y, margin + cursorY, world.height - margin);
                    }
                }

                bitmap.setTexture(texture);
                bitmap.setScale(scale);
                bitmap.setCentered(true);
                Engine.camera.addSprite(bitmap, x, y, 0);

                if (DebugLog.flagZ)
                {
                    int kind = IdRegistry.kindN;
                }
            }
            else
            {
                DrawableBitmap plane = Engine.drawableFactory.bitmapPool.obtain();
                DrawableBitmap shadow;

                // The shadow is taken from the pool only when shadows are on, and every later use
                // is guarded by the same flag.
                if (this.shadowsEnabled)
                {
                    shadow = Engine.drawableFactory.bitmapPool.obtain();
                }
                else
                {
                    shadow = null;
                }

                boolean idle;
                int layer;

                // A ball whose timer is not -1 is scaled by computeScale when it has a path
                // controller, and is drawn on layer 10. Other balls use layer 20 and count as idle
                // unless their path controller reports finished.
                if (ball.timer != -1.0D)
                {
                    if (ball.behaviour instanceof BallPathController)
                    {
                        float scale = computeScale(ball, this.refHeight);
                        plane.setScale(scale);

                        if (this.shadowsEnabled)
                        {
                            shadow.setScale(scale);
                        }
                    }

                    idle = false;
                    layer = 10;

                    if (DebugLog.flagZ)
                    {
                        int kind = IdRegistry.kindL;
                    }
                }
                else if (ball.behaviour instanceof BallPathController && ball.behaviour.isFinished())
                {
                    idle = false;
                    layer = 20;

                    if (DebugLog.flagZ)
                    {
                        int kind = IdRegistry.kindK;
                    }
                }
                else
                {
                    idle = true;
                    layer = 20;

                    if (DebugLog.flagZ)
                    {
                        int kind = IdRegistry.kindM;
                    }
                }

                // Idle balls use the definition's alternate texture; all others use its normal
                // texture.
                boolean useColoredBitmaps = idle;

                // Paused planes take getFadeAlpha divided by 255 as opacity, which changes every 4
                // units of UI time; the shadow keeps its own opacity.
                if (ball.paused)
                {
                    plane.setOpacity((float)getFadeAlpha() / 255.0F);
                }

                boolean paused = ball.paused;
                Texture texture;

                if (useColoredBitmaps)
                {
                    texture = def.alternateBounds;
                }
                else
                {
                    texture = def.normalBounds;
                }

                // An unloaded plane texture throws instead of being skipped.
                if (texture.loaded)
                {
                    plane.setTexture(texture);
                    plane.rotation = ball.degrees;
                    plane.setCentered(true);
                    Engine.camera.addSprite(plane, position.x, position.y, layer);

                    if (this.shadowsEnabled)
                    {
                        shadow.setTexture(texture);
                        shadow.color = -16777216;
                        shadow.rotation = ball.degrees;
                        shadow.setCentered(true);
                        shadow.setOpacity(shadowFactor);
                        // Lift is 2 times the scale minus 1, floored at zero. Scale 1 gives an
                        // offset of 6 and scale 0.75 gives 3, and any scale at or below 0.5 puts
                        // the shadow directly under the plane.
                        float lift = Math.max(0.0F, 2.0F * shadow.getScaleX() - 1.0F);
                        Engine.camera.addSprite(shadow, position.x + shadowOffset * lift, position.y + lift * shadowOffset, -90);
                    }

                    // Debug outlines are drawn only for balls whose timer is -1.
                    if ((this.showDebugShapes || DebugFlags2.debugMode) && ball.timer == -1.0D)
                    {
                        drawAt(position, ball.radius + Ball.BALL_SIZE / 2.0F, -256);
                        drawAt(position, def.boundingRadius, -65536);
                        HitCircle[][] circles = def.collisionCircles;
                        // Degrees become radians, negated, so the rotation below turns each
                        // circle's local offset by the heading: offset (10, 0) at 90 degrees
                        // becomes (0, 10).
                        float angle = -ball.degrees * 0.017453292F;
                        float cos = (float)Math.cos(angle);
                        float sin = (float)Math.sin(angle);
                        int groupCount = circles.length;

                        for (int g = 0; g < groupCount; ++g)
                        {
                            HitCircle[] group = circles[g];

                            for (HitCircle circle : group)
                            {
                                drawCircle(position.x + (circle.x * cos + circle.y * sin), position.y + (-circle.x * sin + circle.y * cos), circle.radius, -16777216);
                            }
                        }

                        drawAt(ball.scratch, 5.0F, -65536);
                    }
                }
                else
                {
                    throw new IllegalStateException("Plane Texture undefined: useColoredBitmaps=" + useColoredBitmaps + ", airCraftDef=" + def + ", tex=" + texture);
                }
            }
        }
    }

    /**
     * Returns the special warning texture for a definition marked destroyed and the normal one
     * otherwise; on debug devices a null result throws instead of being returned.
     */
    private Texture pickWarningTexture(AirCraftDefinition def)
    {
        Texture texture;

        if (def.destroyed)
        {
            texture = this.specialWarningTexture;
        }
        else
        {
            texture = this.normalWarningTexture;
        }

        if (DeviceInfo.instance.debug && texture == null)
        {
            throw new IllegalStateException("null " + def.destroyed);
        }
        else
        {
            return texture;
        }
    }

    /**
     * Shrinks a timed, path-controlled ball by the time since its timer value. On a polyline
     * target the scale falls from 1 and stops at 0.5, which it reaches when elapsed is half of
     * refHeight. Otherwise it falls over one and a half refHeight with no floor, so elapsed 0.75
     * times refHeight gives 0.5. Any other ball gets 1.
     */
    public static float computeScale(Ball ball, float refHeight)
    {
        float scale;

        if (ball.timer != -1.0D && ball.behaviour instanceof BallPathController)
        {
            BallPathController controller = (BallPathController)ball.behaviour;
            float elapsed = (float)(GameContext2.gameScreen.world.elapsed - ball.timer);

            if (controller.snapTarget instanceof PolylinePath)
            {
                scale = Math.max(1.0F - elapsed / refHeight, 0.5F);
            }
            else
            {
                scale = 1.0F - elapsed / (3.0F * refHeight / 2.0F);
            }
        }
        else
        {
            scale = 1.0F;
        }

        return scale;
    }

    /**
     * Draws two concentric circles, the second smaller by one over scaleY, giving a doubled ring.
     */
    private static void drawCircle(float x, float y, float radius, int color)
    {
        drawPoint(x, y, radius, color);
        float innerRadius = radius - 1.0F / Engine.screenConfig.scaleY;
        drawPoint(x, y, innerRadius, color);
    }

    private static void drawPoint(float x, float y, float radius, int color)
    {
        DrawableCircle circle = Engine.drawableFactory.circlePool.obtain();
        circle.setRadius(radius);
        circle.alpha = 0.99F;
        circle.color = color;
        Engine.camera.addSprite(circle, x, y, 100);
    }

    private static void drawAt(Point2D point, float radius, int color)
    {
        drawCircle(point.x, point.y, radius, color);
    }

    /**
     * Alpha from randomInRange(64, 255, step), where step advances once per 4 units of UI time
     * elapsed since gameScreen.elapsedTime.
     */
    public static int getFadeAlpha()
    {
        float elapsed = GameContext2.uiTime.elapsed - GameContext2.gameScreen.elapsedTime;
        int step = (int)elapsed / 4;
        return DeviceUtil.randomInRange(64, 255, step);
    }

    /**
     * Warning icon scale: a value from randomInRange(0, 64, step) whose step advances every 10 UI
     * time units, mapped to 1 minus value/256, so 0 gives 1.0 and 64 gives 0.75.
     */
    private static float getScaleFactor()
    {
        int step = (int)GameContext2.uiTime.elapsed / 10;
        int value = DeviceUtil.randomInRange(0, 64, step);
        return 1.0F - (float)value / 256.0F;
    }
}
