/*
 * Runs when the alert tween finishes and flies in a freshly built panel of remaining alerts.
 */
package app.game;

final class AlertDialogTask implements Runnable {
    @Override
    public final void run() {
        CardAnimations.createFlyInCard(AlertHelper.buildAlertPanel(), true, true);
    }
}
