/*
 * Container for one widget that keeps the widget at the container's position plus drawOffset. Each
 * update runs the parent update first, then moves the widget and lays it out again.
 */
package app.game;

public final class FloatingCard extends TransformedObject {

    private final Widget card;

    public FloatingCard(Widget widget, Point2D point2d) {
        card = widget;
        addObject(widget);
        position.set(point2d);
        widget.position.set(point2d);
        widget.layout();
    }

    @Override
    public final void update(float f) {
        super.update(f);
        card.position.set(position.x + drawOffset.x, position.y + drawOffset.y);
        card.layout();
    }
}
