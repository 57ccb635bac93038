/*
 * Handles a proximity alert between two balls and builds the panel that shows how many alerts are
 * left. triggerAlert gives each ball the shared warning renderer. Only when neither ball had one
 * does it spend one alert of the tracker's current type, both in the stored count and in the
 * in-memory usedAlerts tally. It then reports GameEvent.Alert to the owner and starts a 3000 ms
 * tween on UI time. When that tween finishes, AlertDialogTask flies in the panel that
 * buildAlertPanel makes from the tracker's remaining counts.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.resources.UIResources.TextSize;

public final class AlertHelper {
    
    private static float marginLeft = 5;
    private static float marginTop = 0; 
    private static float maxWidth = 25;
    private static float marginBottom = 5;
    private static float spacing  = 8;
    
    public static void triggerAlert(Ball ball1, Ball ball2, GameScreen owner) {
        // Stays true only when neither ball already carried a warning renderer, so a pair spends
        // at most one alert; a ball without a renderer still gets one either way.
        boolean countAlerts = true;

        if (ball1.findObject(WarningPlaneRenderer.class) == null) {
            ball1.addObject(WarningPlaneRenderer.getInstance());
        } else {
            countAlerts = false;
        }
        if (ball2.findObject(WarningPlaneRenderer.class) == null) {
            ball2.addObject(WarningPlaneRenderer.getInstance());
        } else {
            countAlerts = false;
        }

        if (countAlerts) {

            final AlertTypes type = GameContext2.alertTracker.currentType();

            final CloudDeviceRegistry prefStore = CloudDeviceRegistryHolder.getInstance();
            final CloudPrefKey<MaskedInt> numAlertsPref1 = GamePrefs.numAlertsPref.withSuffix(type.ordinal() + "");
            // The key is a summed key, so MINUS_ONE is added: one stored alert is used up.
            prefStore.incrementDecimal(numAlertsPref1, MaskedInt.MINUS_ONE);

            // The in-memory tally for the same type, indexed by ordinal just like the stored key.
            GameContext2.alertTracker.usedAlerts[type.ordinal()]++;
            owner.onGameEvent(GameEvent.Alert);

            final ValueTween roundTimeout = new ValueTween();
            roundTimeout.timeSystem = GameContext2.uiTime;
            GameContext2.stageHud.addObject(roundTimeout);
            roundTimeout.setDuration(3000);
            roundTimeout.onFinish = new AlertDialogTask();
        }
    }

    /**
     * Adds one small icon and its remaining-count label per alert type, in enum order. It then
     * sets half scale and the layout gaps, and adds the alertsBackground drawable last.
     */
    public static Layout buildAlertPanel() {
        final Layout panel = new Layout(true);
        for (AlertTypes type : AlertTypes.values()) {
            panel.addSprite(type.smallDrawable);
            panel.addChild(TextLabel.create(GameContext2.alertTracker.getRemaining(type) + "  ", TextSize.Large));
        }
        panel.scale = 0.5f;
        panel.spacing = spacing;
        panel.marginTop = marginTop;
        panel.marginBottom = marginLeft;
        panel.marginLeft = maxWidth;
        panel.marginRight = marginBottom;
        panel.addSprites(Drawable.alertsBackground);
        return panel;
    }

}
