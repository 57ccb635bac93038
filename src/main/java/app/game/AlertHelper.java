package app.game;

import dk.lantevik.aircontrol.achievements.AlertTypes;
import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.resources.UIResources.TextSize;

/**
 * Records an alert between two aircraft and, after a delay, shows the alert-count panel.
 */
public final class AlertHelper {
    
    private static float marginLeft = 5;
    private static float marginTop = 0; 
    private static float maxWidth = 25;
    private static float marginBottom = 5;
    private static float spacing  = 8;
    
    public static void triggerAlert(Aircraft ball1, Aircraft ball2, GameScreen owner) {
        // Only counts when both aircraft were newly marked; an aircraft already carrying a warning
        // renderer stops the count.
        boolean countAlerts = true;

        if (ball1.findComponent(WarningPlaneRenderer.class) == null) {
            ball1.addComponent(WarningPlaneRenderer.getInstance());
        } else {
            countAlerts = false;
        }
        if (ball2.findComponent(WarningPlaneRenderer.class) == null) {
            ball2.addComponent(WarningPlaneRenderer.getInstance());
        } else {
            countAlerts = false;
        }

        if (countAlerts) {

            final AlertTypes type = GameState.audio.pickAlertType();

            final PrefStore prefStore = PrefStore.getInstance();
            final CloudPrefKey<MaskedInt> numAlertsPref1 = GamePrefs.numAlertsPref.withSuffix(type.ordinal() + "");
            // Stored value is MINUS_ONE; the key is a summed key, so this presumably merges as a
            // decrement rather than overwrite.
            prefStore.put(numAlertsPref1, MaskedInt.MINUS_ONE);

            GameState.audio.alertCounts[type.ordinal()]++;
            owner.onGameEvent(GameEvent.Alert);

            // Shows the alert panel 3000 time units of uiTime after the alert.
            final ValueTween roundTimeout = new ValueTween();
            roundTimeout.timeSystem = GameState.uiTime;
            GameState.stageHud.addObject(roundTimeout);
            roundTimeout.setDuration(3000);
            roundTimeout.onFinish = new AlertDialogTask();
        }
    }

    public static Layout buildAlertPanel() {
        // Builds one icon and count per alert type in enum order.
        final Layout panel = new Layout(true);
        for (AlertTypes type : AlertTypes.values()) {
            panel.addSprite(type.smallDrawable);
            panel.addChild(TextLabel.create(GameState.audio.alertCount(type) + "  ", TextSize.Large));
        }
        panel.scale = 0.5f;
        panel.spacing = spacing;
        // The margin fields are set from differently named constants; the values that apply are
        // what is assigned here, not the names.
        panel.marginRight = marginTop;
        panel.extraHeight = marginLeft;
        panel.marginLeft = maxWidth;
        panel.extraWidth = marginBottom;
        panel.addSprites(Drawable.alertsBackground);
        return panel;
    }

}
