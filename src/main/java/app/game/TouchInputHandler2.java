/*
 * Processes buffered touch events and converts each one from view pixels to scaled screen units.
 * Each event goes to the top dialog if there is one, otherwise to the top screen, and only when
 * both stacks are empty to the current screen's renderer. The loop stops after the first event
 * that a dialog or screen reports as handled.
 */
package app.game;

public final class TouchInputHandler2 extends TouchBuffer {
    private final MasterGui input;

    public TouchInputHandler2(MasterGui input) {
        this.input = input;
    }

    @Override
    public final void process() {
        boolean handled = false;
        int touchIndex = 0;
        while (touchIndex < this.count && !handled) {
            int action = this.actions[touchIndex];
            int rawAction = this.rawActions[touchIndex];
            float x = xs[touchIndex];
            float yIn = ys[touchIndex];
            int pointerId = this.pointerIds[touchIndex];

            ScreenConfig sc = Engine.screenConfig;
            // For example, a touch at 540 in a view 1080 wide, with scaleX 800, maps to 400.
            float xIn = x * sc.scaleX / viewWidth;
            float y;
            // Unless the touch buffer already inverted Y (y up), Y is flipped so zero sits at the bottom.
            if (!Engine.settings.yAxisDown) {
                y = yIn;
            } else {
                y = viewHeight - yIn;
            }
            // Scales y the same way, after the optional flip.
            y = y * sc.scaleY / viewHeight;
            ScreenStackManager stack = input.screens;
            // Renderer touches return no result, so the loop always continues to the next event.
            if (stack.screens.isEmpty() && stack.dialogs.isEmpty()) {
                if (input.currentScreen != null) {
                    input.currentScreen.getRenderer().onTouch(action, rawAction, xIn, y, pointerId);
                }
            } else {
                if (!stack.dialogs.isEmpty()) {
                    handled = stack.dialogs.peek().handleTouch(action, xIn, y);
                } else if (!stack.screens.isEmpty()) {
                    handled = stack.screens.peek().handleTouch(action, xIn, y);
                }
            }
            touchIndex++;
        }
    }
}
