/*
 * Base node for the game's UI. It provides a box model of margins, borders, padding and outer
 * margin whose sizes scale, plus hit testing. Press, move and release handling passes to the child
 * widgets before the widget decides its own click. A widget fires its PageSelectListener with its
 * click id when a release lands inside it after a press inside it and no child has handled that
 * release. Draw depth comes from the parent chain through getZOrder, and copy returns a detached
 * clone.
 */
package app.game;

import android.graphics.Color;

import dk.lantevik.gamegraph.ComponentPhases;
import dk.lantevik.glguiframework.AdPlacement;

public class Widget extends TransformedObject implements Cloneable {
    private boolean clickPending;
    private int clickId;

    @Override
    public Object clone() {
        return copy();
    }

    public static int defaultZOrder = -103;
    /**
     * At most one listener; setClickListener refuses to replace a non-null listener with another.
     */
    private PageSelectListener clickListener;
    /**
     * Padding is added unscaled, unlike the margins and borders, which go through getScale.
     */
    public float padding;
    public float marginRight;
    public float marginBottom;
    public float minWidth, minHeight;
    public float borderRight;
    public float borderBottom;
    /**
     * Value passed to Engine.host.setState when a click fires, taken from getState at
     * construction.
     */
    public int clickSound = Engine.host.getState();
    public boolean pressed;

    public int zOrder;
    /**
     * A positive value replaces the depth derived from the parent chain.
     */
    public int zOrderOverride;
    /**
     * A non-zero width draws an outline sprite one depth unit below the widget on each update.
     */
    public float outlineWidth = 0;
    public int outlineColor = -1;
    private static boolean debugDraw = false;
    public float outerMargin;
    public float marginLeft;
    public float marginTop;
    public float borderLeft;
    public float borderTop;
    public int fixedZ = -1;
    public float scale = 1f;
    public float offsetX;

    /**
     * Uses defaultZOrder as the z value.
     */
    public final Widget setClickListener(PageSelectListener clickListener, int clickId) {
        return setClickListener(clickListener, clickId, defaultZOrder);
    }

    public final Widget setClickListener(PageSelectListener clickListener, int clickId, int zOrder) {
        this.zOrder = zOrder;
        // Passing null clears the listener; replacing one listener with another throws.
        if (this.clickListener != null && clickListener != null) {
            throw new IllegalStateException("Already has onClickListener");
        }
        this.clickId = clickId;
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Children see the press first; this widget counts as pressed only if the point is inside it
     * and it has a listener.
     */
    public void onPress(int x, int y) {
        boolean pressed = false;

        for (int i = 0; i < size(); i++) {
            GameObject obj = getObjectAt(i);
            if (obj instanceof Widget) {
                Widget widget = (Widget) obj;
                widget.onPress(x, y);
            }
        }

        pressed = contains(x, y);
        this.pressed = pressed && clickListener != null;
    }

    public void onMove(int x, int y) {
        for (int i = 0; i < size(); i++) {
            GameObject obj = getObjectAt(i);
            if (obj instanceof Widget) {
                Widget widget = (Widget) obj;
                widget.onMove(x, y);
            }
        }

        // Sliding off the widget cancels its press, so releasing elsewhere does not click.
        if (this.pressed && !contains(x, y)) {
            this.pressed = false;
        }
    }

    public final void resetPressed() {
        this.pressed = false;

        for (int i = 0; i < size(); i++) {
            GameObject obj = getObjectAt(i);
            if (obj instanceof Widget) {
                Widget widget = (Widget) obj;
                widget.resetPressed();
            }
        }
    }

    /**
     * Returns whether the release was handled, either by a child or by this widget's click.
     */
    public boolean onRelease(int x, int y) {
        boolean done = false;

        for (int i = 0; i < size(); i++) {
            GameObject obj = getObjectAt(i);
            if (obj instanceof Widget) {
                Widget widget = (Widget) obj;
                // Short-circuit: once a child reports the release as handled, later children are
                // not called.
                done = done || widget.onRelease(x, y);
            }
        }

        // A click needs all of these: no child handled the release, the point is inside, there was
        // a prior press, and a listener is set.
        if (!done && contains(x, y)) {
            if (pressed) {
                if (clickListener != null) {
                    Engine.host.setState(clickSound);
                    clickListener.select(clickId);
                    done = true;
                }
            }
        }
        // pressed is cleared whether or not a click fired.
        pressed = false;
        return done;
    }

    protected final boolean contains(float x, float y) {
        float x1 = position.x + drawOffset.x;
        float x2 = x1 + getWidth();
        float y1 = position.y + drawOffset.y;
        float y2 = y1 + getHeight();
        // Strict bounds, so a point on an edge is outside; drawOffset is added to the position.
        return x1 < x && x2 > x && y1 < y && y2 > y;
    }

    public Widget() {
        layer = ComponentPhases.CHILD_GAME_OBJECT.ordinal();
    }

    /**
     * minWidth and minHeight are stored unscaled and multiplied by the scale on read.
     */
    public float getMinWidth() {
        return minWidth * getScale();
    }

    public float getMinHeight() {
        return minHeight * getScale();
    }

    public void layout() {
        for (int i = 0; i < size(); i++) {
            GameObject obj = getObjectAt(i);
            if (obj instanceof Widget) {
                ((Widget) obj).layout();
            }
        }
    }

    public void addChild(GameObject child) {
        addObject(child);
    }

    public final void addWidget(Widget child) {
        addChild(child);
    }

    public final void addChildren(Widget... children) {
        // Every argument is added, in order.
        for (int i = 0; i < children.length; i++) {
            addChild(children[i]);
        }
    }

    /**
     * Inner box: minimum width, both paddings and the two horizontal margins. For example, scale
     * 2, minWidth 10, padding 3 and margins of 1 each give 20 + 6 + 2 + 2 = 30.
     */
    public final float getTotalWidth() {
        return getMinWidth() + padding * 2f + getMarginLeft() + marginRight * getScale();
    }

    public final float getTotalHeight() {
        return getMinHeight() + padding * 2f + marginBottom * getScale() + getMarginTop();
    }

    /**
     * Adds both outer margins and both borders; continuing the example with outerMargin 2 and no
     * borders gives 30 + 8 = 38.
     */
    public float getWidth() {
        return getTotalWidth() + getOuterMargin() * 2f + getBorderLeft() + borderRight * getScale();
    }

    public float getHeight() {
        return getTotalHeight() + getOuterMargin() * 2f + borderBottom * getScale() + getBorderTop();
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // A child takes pressed and clickPending from its parent widget only while the parent has
        // both set.
        if (manager instanceof Widget) {
            Widget parent = (Widget) manager;
            if (parent.pressed && parent.clickPending) {
                pressed = parent.pressed;
                clickPending = parent.clickPending;
            }
        }
        // Debug mode draws a translucent red box over the widget's bounds.
        if (debugDraw) {
            Engine.camera.createSprite(Color.RED, 0.15f, position.x, position.y, getWidth(), getHeight(), getZOrder());
        }
        if (outlineWidth != 0) {
            Engine.camera.createSprite(outlineColor, outlineWidth, position.x, position.y, getWidth(), getHeight(), getZOrder() - 1);
        }
    }

    /**
     * Each level of nesting adds 2 to the depth, for example root 1000, child 1002, grandchild
     * 1004, unless zOrderOverride is positive. The zOrder field is not read here.
     */
    public final int getZOrder() {
        int z;
        if (zOrderOverride > 0) {
            z = zOrderOverride;
        } else {
            if (manager instanceof Widget) {
                z = ((Widget) manager).getZOrder() + 2;
            } else {
                // z-order of a widget without a widget parent
                z = 1000;
            }
        }
        return z;
    }

    public final void centerOnScreen(AdPlacement adPlacement) {
        // Centers the widget on the screen; the vertical space leaves out the ad height for the
        // given placement.
        float x = (Engine.screenConfig.scaleX - getWidth()) / 2;
        float y = (Engine.screenConfig.scaleY - Engine.host.getAdHeight(adPlacement) - getHeight()) / 2;
        position.set(x, y);
    }

    public final float getOuterMargin() {
        return outerMargin * getScale();
    }

    public final float getMarginLeft() {
        return marginLeft * getScale();
    }

    public final float getMarginTop() {
        return marginTop * getScale();
    }

    public final float getBorderLeft() {
        return borderLeft * getScale();
    }

    public final float getBorderTop() {
        return borderTop * getScale();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Content origin: position plus outer margin, border, padding, margin and draw offset.
     */
    public final float getContentLeft() {
        return position.x + getOuterMargin() + getBorderLeft() + padding + getMarginLeft() + drawOffset.x;
    }

    public final float getContentTop() {
        return position.y + getOuterMargin() + getBorderTop() + padding + getMarginTop() + drawOffset.y;
    }

    public final Sprite addSprite(ResourceKey drawableId) {
        Sprite s = new Sprite(drawableId);
        addChild(s);
        return s;
    }

    public final TextLabel addLabel(int stringId, ClickTarget clickTarget) {
        return addLabel(Engine.host.getString(stringId), clickTarget);
    }

    public final TextLabel addLabel(String s, ClickTarget clickTarget) {
        TextLabel l = TextLabel.create(s, clickTarget);
        addChild(l);
        return l;
    }

    public final void addSprites(ResourceKey... drawables) {
        for (int i = 0; i < drawables.length; i++) {
            addSprite(drawables[i]);
        }
    }

    public final void centerIn(Widget r) {
        // Centers this widget on r's box, using r's position and both widgets' sizes.
        float x = r.position.x + r.getWidth() / 2 - getWidth() / 2;
        float y = r.position.y + r.getHeight() / 2 - getHeight() / 2;
        position.set(x, y);
    }

    public Widget copy() {
        try {
            // Object.clone copies fields shallowly, so the position, drawOffset and parent shared
            // with the original are replaced below, and initLists is called on the clone.
            Widget w = (Widget) super.clone();
            // Pooled widgets are refused; a copy gets fresh position and drawOffset and no parent.
            if (w.pool != null) {
                throw new RuntimeException();
            }
            w.manager = null;
            w.position = new Point2D();
            w.drawOffset = new Point2D();
            w.initLists();
            return w;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}
