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
        card.position.set(position.x + velocity.x, position.y + velocity.y);
        card.layout();
    }
}
