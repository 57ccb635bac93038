/*
 * Keeps two stacks, screens and dialogs, with the top at the front of each deque. Only the top
 * dialog and the top screen are updated. render draws the top dialog when one is open, else the
 * top screen. Each push or pop ends in updateState, which derives whether the stack is active,
 * switches the render mode and tells the host about changes. clearScreens and clearDialogs leave
 * that step to their callers.
 */
package app.game;

import java.util.ArrayDeque;

public final class ScreenStackManager extends GameObject {

    public volatile ArrayDeque<Screen> screens = new ArrayDeque<Screen>();
    /**
     * Dialog stack, top first.
     */
    public volatile ArrayDeque<Dialog> dialogs = new ArrayDeque<Dialog>();
    /**
     * True unless the top screen is of the class given at construction and no dialog is open;
     * recomputed in updateState.
     */
    public volatile boolean needsRefresh;
    private final GlRenderModeController input;
    /**
     * True while a dialog or a non-opaque screen is on top.
     */
    boolean screenActive;
    volatile boolean dialogActive;
    final ScreenStack host;
    private final Class<? extends Screen> screenClass;

    public ScreenStackManager(GlRenderModeController input, GameTicker process, ScreenStack gui,
                              Class<? extends Screen> mainMenuClass) {
        this.input = input;
        this.host = gui;
        this.screenClass = mainMenuClass;
    }

    @Override
    public final void update(float f) {
        if (!dialogs.isEmpty()) {
            dialogs.peek().update(f);
        }
        if (!screens.isEmpty()) {
            screens.peek().update(f);
        }
    }

    public final void pushScreen(Screen mainMenuScreen) {
        if (mainMenuScreen == null) {
            throw new IllegalArgumentException("null, use clearScreens");
        }
        // The covered screen gets onHide before the new one is pushed and attached to the host.
        if (!screens.isEmpty()) {
            screens.peek().onHide();
        }
        screens.push(mainMenuScreen);
        mainMenuScreen.attach(host);
        updateState();
        Engine.camera.redrawNeeded = true;
        if (mainMenuScreen != null) {
            // The push is forwarded to the host, which sets up the game shown behind the screen.
            host.pushScreen(mainMenuScreen);
        }
    }

    public final void popScreen() {
        // The bottom screen can never be popped, so with one screen left this throws; clearScreens
        // empties the stack instead. The popped screen is disposed and the new top gets onShow.
        if (screens.size() <= 1) {
            throw new IllegalArgumentException("too few screens, " + screens.size());
        }
        screens.pop().dispose();
        screens.peek().onShow();
        notifyChanged();
    }

    public final void render() {
        ThreadUtils.checkSurfaceThread();
        if (!this.dialogs.isEmpty()) {
            this.dialogs.peek().render();
        } else if (!this.screens.isEmpty()) {
            this.screens.peek().render();
        }
    }

    /**
     * The top screen is hidden only when the first dialog opens; later dialogs stack above it
     * without touching it.
     */
    public final void pushDialog(Dialog busyDialog) {
        if (busyDialog == null) {
            throw new IllegalArgumentException("null");
        }
        if (this.dialogs.isEmpty() && !this.screens.isEmpty()) {
            this.screens.peek().onHide();
        }
        this.dialogs.push(busyDialog);
        notifyChanged();
    }

    /**
     * Shows the dialog after the ones already open.
     */
    public final void queueDialog(Dialog dialog) {
        // addLast places the dialog at the back of the deque, since push and peek use the front.
        // On an empty stack it goes through pushDialog so the screen is hidden.
        if (this.dialogs.isEmpty()) {
            pushDialog(dialog);
        } else {
            this.dialogs.addLast(dialog);
            notifyChanged();
        }
    }

    public final void closeDialog() {
        popDialog();
    }

    /**
     * Throws NoSuchElementException when no dialog is open. The popped dialog's onDismiss runs,
     * but the dialog is not disposed.
     */
    public final void popDialog() {
        Dialog d = this.dialogs.pop();
        if (d.onDismiss != null) {
            d.onDismiss.run();
        }
        notifyChanged();
    }

    private void notifyChanged() {
        updateState();
        Engine.camera.redrawNeeded = true;
    }

    /**
     * Disposes each dialog without running onDismiss or updateState. MasterGui follows each call
     * with updateState or with a push that runs it.
     */
    final void clearDialogs() {
        if (!this.dialogs.isEmpty()) {
            while (!this.dialogs.isEmpty()) {
                this.dialogs.pop().dispose();
            }
        }
    }

    /**
     * Disposes every screen and, like clearDialogs, leaves updateState to the caller.
     */
    final void clearScreens() {
        if (!this.screens.isEmpty()) {
            while (!this.screens.isEmpty()) {
                this.screens.pop().dispose();
            }
        }
    }

    /**
     * Drops the top dialog without disposing it or running onDismiss, then pushes the new one.
     */
    public final void replaceDialog(Dialog busyDialog) {
        this.dialogs.pop();
        this.pushDialog(busyDialog);
    }

    /**
     * Four cases are possible. A dialog on top makes the stack active, with the dialog's
     * continuousRender. No screens makes it inactive and continuous. An opaque top screen makes it
     * inactive and continuous. A see-through top screen makes it active and not continuous.
     */
    final void updateState() {
        boolean oldActive = this.screenActive;
        boolean wasContinuous = this.input.continuous;
        boolean continuous;
        if (!this.dialogs.isEmpty()) {
            this.screenActive = true;
            continuous = this.dialogs.peek().continuousRender;
        } else if (this.screens.isEmpty()) {
            this.screenActive = false;
            continuous = true;
        } else {
            if (!this.screens.isEmpty()) {
                this.screenActive = !this.screens.peek().opaque;
                continuous = this.screenActive ? false : true;
            } else {
                this.screenActive = true;
                continuous = false;
            }
        }
        // The controller and host are called only on a change, so setPaused fires once per
        // transition.
        if (wasContinuous != continuous) {
            this.input.setContinuous(continuous);
        }
        if (oldActive != this.screenActive) {
            this.host.setPaused(this.screenActive);
        }
        // peek returns null on an empty stack and isInstance(null) is false, so an empty screen
        // stack also sets needsRefresh.
        this.needsRefresh = (!this.dialogs.isEmpty() || this.screenClass == null || !this.screenClass.isInstance(this.screens.peek()));
        this.dialogActive = this.screenActive;
    }
}
