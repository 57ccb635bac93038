package app.game;

import android.widget.ViewAnimator;

/**
 * Ties the menu's view animator to the controller.
 */
public final class MenuBinder {
    /**
     * This is a plain holder; the binder itself does nothing with either field.
     */
    final ViewAnimator animator;
    final AdBillingController controller;

    public MenuBinder(ViewAnimator animator, AdBillingController controller) {
        this.animator = animator;
        this.controller = controller;
    }
}
