package app.game;

/**
 * Makes layouts already attached to a parent.
 */
public final class LayoutBuilder {

    /**
     * Attaches the new layout to the parent before returning it, so callers always get a layout
     * that already has a parent.
     */
    public static Layout createLayout(Group parent, boolean horizontal) {
        Layout layout = new Layout(horizontal);
        parent.addChild(layout);
        return layout;
    }
}
