/*
 * Places each child widget at a fixed offset from the group's content origin, with the offset
 * multiplied by the group's scale. Widgets enter only through addPositioned, which records the
 * offset in childPositions. addChild refuses widgets, so every widget child has an offset for
 * layout, the size methods and copy to look up. layout writes the child positions and then defers
 * to the base class, while setScale rescales the children and runs layout again.
 */
package app.game;

import java.util.HashMap;

/**
 * Group for positioning children.
 */
public final class PositionedGroup extends Group {
    /**
     * Unscaled offset of each widget child, keyed by the child itself.
     */
    HashMap<Widget, Point2D> childPositions = new HashMap<Widget, Point2D>();

    @Override
    public final Object clone() {
        return copy();
    }

    public PositionedGroup() {
        this.position.set(0, 0);
    }

    @Override
    public final void layout() {
        // Content origin: position plus padding, margin, outer margin and border.
        float left = position.x + padding + getMarginLeft() + getOuterMargin() + getBorderLeft();
        float top = position.y + padding + getOuterMargin() + getBorderTop() + getMarginTop();

        for (int i = 0; i < size(); i++) {
            if (getObjectAt(i) instanceof Widget) {
                Widget child = (Widget) getObjectAt(i);
                Point2D point = childPositions.get(child);
                // For example, position.x 10, padding 2, no margins or borders, scale 2 and offset
                // x 5 give child x 10 + 2 + 10 = 22.
                child.position.set(point.x * getScale() + left, point.y * getScale() + top);
            }
        }
        // Child positions are set first, so the base layout sees them.
        super.layout();
    }

    @Override
    public final void addChild(GameObject obj) {
        if (obj instanceof Widget) {
            throw new RuntimeException("use addrelative mtheod instead.");
        }
        super.addChild(obj);
    }

    public final void addPositioned(Widget widget, float x, float y) {
        super.addChild(widget);
        // Offsets must be non-negative.
        if (x < 0 || y < 0) {
            throw new RuntimeException("cannot put negative values " + x + ", " + y);
        }
        childPositions.put(widget, new Point2D(x, y));
    }


    @Override
    public final void setScale(float scale) {
        // The scale reaches the widget children first, then the group, and layout runs again so
        // the scaled offsets take effect.
        for (int i = 0; i < size(); i++) {
            if (getObjectAt(i) instanceof Widget) {
                ((Widget)getObjectAt(i)).setScale(scale);
            }
        }
        super.setScale(scale);
        layout();
    }

    @Override
    public final float getMinWidth() {
        // The width needed is the largest scaled offset plus child width, never below the raw
        // minWidth field.
        float maxX = 0;

        for (int i = 0; i < size(); i++) {
            if (getObjectAt(i) instanceof Widget) {
                Widget child = (Widget)getObjectAt(i);
                try {
                Point2D offset = childPositions.get(child);
                float val = offset.x * getScale();
                maxX = Math.max(maxX, val + child.getWidth());
                } catch (NullPointerException e) {
                    System.out.println("offending index: " + i);
                    throw e;
                }
            }
        }
        return Math.max(maxX, minWidth);
    }

    @Override
    public final float getMinHeight() {
        float maxY = 0;

        for (int i = 0; i < size(); i++) {
            if (getObjectAt(i) instanceof Widget) {
                Widget child = (Widget)getObjectAt(i);
                float val = childPositions.get(child).y * getScale();
                maxY = Math.max(maxY, val + child.getHeight());
            }
        }
        return Math.max(maxY, minHeight);
    }

    @Override
    public final Widget copy() {
        PositionedGroup copy = new PositionedGroup();
        for (int i = 0; i < size(); i++) {
            if (getObjectAt(i) instanceof Widget) {
                Widget child = (Widget)getObjectAt(i);
                Widget copiedChild = child.copy();
                copiedChild.manager = null;
                Point2D offset = childPositions.get(child);
                copy.addPositioned(copiedChild, offset.x, offset.y);
            }
        }

        return copy;
    }
}
