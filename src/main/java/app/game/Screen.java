package app.game;

import android.view.MotionEvent;

import dk.lantevik.glguiframework.AdPlacement;

/**
 * A page of the GUI: a widget tree that the ScreenStackManager shows, updates and feeds touches.
 * onHide runs when a screen or the first dialog covers it, onShow when the screen above it is popped
 * (not on its first push).
 */
public abstract class Screen extends Widget {
    public final boolean opaque;
    public AdPlacement adPlacement = AdPlacement.Top;
    public String title;
    protected ScreenStack host;

    public Screen(boolean opaque) {
        this.opaque = opaque;
    }

    public final void attach(ScreenStack host) {
        this.host = host;
        // host is set before onOpen, so onOpen and every later hook can use it.
        onOpen(host);
    }

    public void onOpen(ScreenStack host) {
    }

    public void applyBackground(ScreenStack screenStack) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void refresh() {
    }

    public void onUpdate(float dt) {
    }

    @Override
    public void update(float dt) {
        // Child widgets update before the screen's own onUpdate hook.
        super.update(dt);
        onUpdate(dt);
    }

    public boolean onBackPressed() {
        // The default onBack returns false, so the press is reported as not handled.
        return onBack();
    }

    public boolean onBack() {
        return false;
    }

    /**
     * True only when the release made a click.
     */
    public boolean handleTouch(int action, float x, float y) {
        // Coordinates are truncated to int, so 10.9 becomes 10.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onPress((int) x, (int) y);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove((int) x, (int) y);
                break;
            case MotionEvent.ACTION_UP:
                // Only the release returns a result; down and move always give false.
                return onRelease((int) x, (int) y);
            default:
                break;
        }
        return false;
    }

    public void render() {
        // Unless overridden, render does nothing but refresh.
        refresh();
    }

    public void dispose() {
    }

    public final void addToScreen(Widget w) {
        addWidget(w);
    }

    public void layoutScreen() {
        layout();
    }

    /**
     * Final, and always goes through layoutScreen, so subclass overrides of layoutScreen take
     * effect.
     */
    public final void relayout() {
        layoutScreen();
    }

    public final Sprite createButton(ResourceKey drawable) {
        return addSprite(drawable);
    }
}
