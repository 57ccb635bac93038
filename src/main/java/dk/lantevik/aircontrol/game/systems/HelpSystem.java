/*
 * Shows a short on-screen tutorial during play. It listens for game events and moves between three
 * hint texts as the player touches an aircraft, draws a path and snaps paths. It removes itself
 * after the fourth snapped path. showIfNeeded decides whether it appears at all. The constructor
 * builds one laid-out text block per hint and registers with the game screen. update advances only
 * the block that currentText selects.
 */
package dk.lantevik.aircontrol.game.systems;

import com.fourpixels.aircontrol2full.R;

import app.game.Engine;
import app.game.GameContext2;
import app.game.GamePrefs;
import app.game.CloudDeviceRegistryHolder;
import app.game.HelpTextUpdater;
import app.game.ObjectManager;
import app.game.SortedObjectManager;
import app.game.ValueTween;
import app.game.WrappedTextBlock;

import dk.lantevik.aircontrol.game.events.EventListener;
import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;

public final class HelpSystem extends SortedObjectManager implements EventListener {
    int pathSnapCount;
    String[] helpTexts;
    WrappedTextBlock[] textLabels;
    public static void setCurrentText(HelpSystem helpSystem, HelpSystem.Texts texts) {
        helpSystem.currentText = texts;
    }

    /**
     * Its ordinal picks the label, so the order of HelpSystem.Texts has to match the order of
     * helpTexts.
     */
    public HelpSystem.Texts currentText;

    private HelpSystem() {
        // The order must match HelpSystem.Texts: TouchAPlane, DrawPathToRunway, KeepGoing.
        helpTexts = new String[]{
                Engine.resources.getString(R.string.touch_an_aircraft),
                Engine.resources.getString(R.string.draw_path_to_matching_runway_hit_the_right_angle),
                Engine.resources.getString(R.string.good_job_white_planes_are_enroute_to_landing)};
        textLabels = new WrappedTextBlock[helpTexts.length];
        currentText = HelpSystem.Texts.TouchAPlane;
        WrappedTextBlock textBlock;
        for (int i = 0; i < helpTexts.length; i++) {
            // Each hint is wrapped to width 550, then placed at y 60 with its left edge half its
            // width left of the screen centre.
            textBlock = new WrappedTextBlock(550, helpTexts[i], UIResources
                    .getStrokedText(UIResources.TextSize.XL));
            textLabels[i] = textBlock;
            textBlock.position.set(Engine.screenConfig.scaleX / 2.0F - textBlock
                    .getWidth() / 2.0F, 60);
            textBlock.anchor = 0.5F;
            textBlock.layout();
        }
        GameContext2.gameScreen.addListener(this);
    }

    @Override
    public void onGameEvent(EventListener.GameEvent event) {
        // After the fourth snap the system has removed itself and ignores further events.
        if (pathSnapCount >= 4) {
            return;
        }
        switch (event) {
            case TouchUpEvent: {
                // Releasing the touch goes back to the first hint, unless KeepGoing is already
                // showing, so the praise survives a touch release.
                if (currentText != HelpSystem.Texts.KeepGoing) {
                    currentText = HelpSystem.Texts.TouchAPlane;
                }
                break;
            }
            case TouchDownEvent: {
                // A touch down always shows the path hint, even over KeepGoing.
                currentText = HelpSystem.Texts.DrawPathToRunway;
                break;
            }
            case PathSnappedEvent: {
                // Because of the pre-increment, the first three snaps (counts 1 to 3) show
                // KeepGoing and start a tween, and the fourth (count 4) removes the system
                // instead.
                if (++pathSnapCount == 4) {
                    removeSelf();
                } else {
                    currentText = HelpSystem.Texts.KeepGoing;
                    // The tween runs on the UI time system, lasts 5000, is added to this manager,
                    // and gets a HelpTextUpdater that holds this system as its onFinish.
                    ValueTween valueTween = new ValueTween();
                    valueTween.timeSystem = GameContext2.uiTime;
                    addObject(valueTween);
                    valueTween.onFinish = new HelpTextUpdater(this);
                    valueTween.setDuration(5000);
                }
                break;
            }
        }
    }

    public static void showIfNeeded(ObjectManager objectManager) {
        // The stored count is raised before the system is added. The help therefore appears at
        // values 0, 1 and 2 and never again from 3 on, which makes three showings in all.
        if (CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.timesHelpShownPref) < 3) {
            CloudDeviceRegistryHolder.getInstance().incrementInt(GamePrefs.timesHelpShownPref, 1);
            objectManager.addObject(new HelpSystem());
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Only the label for currentText gets update calls, and only while the game screen clock
        // is enabled.
        if (GameContext2.gameScreen.clock.enabled) {
            WrappedTextBlock text = textLabels[currentText.ordinal()];
            text.update(delta);
        }
    }

    public enum Texts {
        TouchAPlane, DrawPathToRunway, KeepGoing
    }
}
