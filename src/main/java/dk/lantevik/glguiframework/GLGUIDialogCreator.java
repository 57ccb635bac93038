/*
 * Turns a Dialogs constant into a ready Dialog. Most cases fill a fresh GLGUIDialogBuilder with
 * localized title and message text, set at most a right button, then call build(). TotalProgress
 * puts a custom content layout in place of the message. DIALOG_PURCHASE_DIAMONDS returns a
 * CoinStoreDialog and never uses the builder. closeCallback is used only by NEED_MORE_COINS, and
 * no case sets a left button.
 */
package dk.lantevik.glguiframework;

import com.fourpixels.aircontrol2full.R;

import app.game.AlertTypes;
import app.game.AppResources;
import app.game.ClickHandler;
import app.game.CloseAction;
import app.game.CoinStoreDialog;
import app.game.CurrencyStore;
import app.game.Dialog;
import app.game.Engine;
import app.game.HudFactory;
import app.game.Layout;
import app.game.PurchaseAction;
import app.game.RateAction;
import app.game.SignInAction;
import app.game.VisitStoreAction;
import app.game.VisitStoreFullAction;
import app.game.WrappedTextBlock;
import app.game.Widget;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.resources.UIResources;

final public class GLGUIDialogCreator {
  public enum Dialogs {
    NEED_MORE_COINS, RATE_THE_GAME_DIALOG, HelpAlerts, CannotUseRedAlertsYet, TotalProgress, DIALOG_PURCHASE_DIAMONDS, BUY_THE_GAME, SIGN_IN_TO_GOOGLE_PLAY_SERVICES, MAP_IN_FULL_ONLY
  }

  public static Dialog create(Dialogs mode, Runnable closeCallback) {
    Dialog result;

    // Created for every mode, including DIALOG_PURCHASE_DIAMONDS, which ignores it.
    GLGUIDialogBuilder dialog = new GLGUIDialogBuilder();

    switch (mode) {
      case RATE_THE_GAME_DIALOG:
        dialog.title = Engine.resources.getString(R.string.rate_the_game);
        dialog.message = Engine.resources.getString(R.string.rate_the_game_text);
        dialog.setRightButton(Engine.resources.getString(R.string.sure), new RateAction());
        result = dialog.build();
        break;

      case NEED_MORE_COINS: {
        dialog.title = Engine.resources.getString(R.string.need_more_coins);
        // The Amazon build gets its own message text and no purchase button, so its dialog shows
        // no builder buttons.
        boolean amazon = AppResources.isAmazon;
        // Both message variants are formatted with the current currency balance value.
        dialog.message = amazon ? Engine.resources.getString(R.string.need_more_coins_text_amazon,
            CurrencyStore.getBalance().getValue()) : Engine.resources.getString(R.string.need_more_coins_text,
            CurrencyStore.getBalance().getValue());
        // The callback is attached to the dialog's close action and, outside Amazon, also to the
        // purchase action.
        dialog.closeAction = new CloseAction(closeCallback);
        if (!amazon) {
          dialog.setRightButton(Engine.resources.getString(R.string.purchase), new PurchaseAction(closeCallback));
        }
        result = dialog.build();
      }
        break;

      // Title and message only; the resulting dialog has no builder buttons, like
      // CannotUseRedAlertsYet.
      case HelpAlerts:
        dialog.title = Engine.resources.getString(R.string.alerts);
        dialog.message = Engine.resources.getString(R.string.alerts_text);
        result = dialog.build();
        break;

      case CannotUseRedAlertsYet:
        dialog.title = Engine.resources.getString(R.string.not_yet);
        dialog.message = Engine.resources.getString(R.string.not_yet_text);
        result = dialog.build();
        break;

      // Builds a vertical layout of the achievement widget, an explanation wrapped at width 480, a
      // row showing the coin multiplier and red and yellow alert limits, and a closing hint.
      case TotalProgress: {
        UIResources.TextSize textSize = UIResources.TextSize.Small;
        dialog.title = Engine.resources.getString(R.string.global_rank);

        Layout layout = new Layout(false);
        layout.anchor = 0.5f;
        layout.borderTop = 15.0f;
        layout.padding = 15.0f;

        Widget achievementWidget = HudFactory.buildAchievementWidget();
        layout.addChild(achievementWidget);
        achievementWidget.setClickListener(new ClickHandler(), -1);

        layout.addChild(new WrappedTextBlock(480, Engine.resources
            .getString(R.string.starting_coin_multiplier_and_alert_limits), UIResources.getStrokedText(textSize)));

        Layout left = new Layout(true);
        left.addSprite(Drawable.coin);
        // The row shows "x" followed by the rounded score, so a rounded score of 3 reads "x3".
        left.addLabel("x" + Achievements.getScoreRounded(), textSize).marginTop = 40;
        left.addSprite(Drawable.redAlert);
        // One average progress value feeds both the red and the yellow alert formats.
        float p = Achievements.getAverageProgress();
        left.addLabel(" " + AlertTypes.RED_ALERT.format(p), textSize).marginTop = 40;
        left.addSprite(Drawable.yellowAlert);
        left.addLabel(" " + AlertTypes.YELLOW_ALERT.format(p), textSize);
        layout.addChild(left);
        layout.addLabel(Engine.resources.getString(R.string.complete_more_achievements_to_increase_), textSize);
        layout.marginLeft = 50;
        layout.marginTop = 50;
        // This is the only mode that asks for full-width content.
        dialog.fullWidthContent = true;
        dialog.content = layout;
        result = dialog.build();
      }
        break;

      case BUY_THE_GAME:
        dialog.title = Engine.resources.getString(R.string.upgrade);
        dialog.message = Engine.resources.getString(R.string.genericUpgradeText);
        dialog.setRightButton(Engine.resources.getString(R.string.visit_store), new VisitStoreAction());
        result = dialog.build();
        break;

      case SIGN_IN_TO_GOOGLE_PLAY_SERVICES:
        dialog.title = Engine.resources.getString(R.string.sign_in);
        dialog.message = Engine.resources
            .getString(R.string.sign_in_to_google_play_services_for_achievements_leaderboards_and_to_sync_progress_to_all_your_devices_via_the_cloud_);
        dialog.setRightButton(Engine.resources.getString(R.string.sign_in), new SignInAction());
        result = dialog.build();
        break;

      // The message joins the map-specific text, a space and the generic upgrade text.
      case MAP_IN_FULL_ONLY:
        dialog.title = Engine.resources.getString(R.string.premium_map);
        dialog.message = Engine.resources
            .getString(R.string.this_map_is_only_available_in_the_paid_version_of_air_control_2_)
            + " " + Engine.resources.getString(R.string.genericUpgradeText);
        dialog.setRightButton(Engine.resources.getString(R.string.visit_store), new VisitStoreFullAction());
        result = dialog.build();
        break;

      case DIALOG_PURCHASE_DIAMONDS:
        // closeCallback is not passed to this dialog.
        result = new CoinStoreDialog();
        break;

      // Every Dialogs constant has a case above, so only a newly added constant gets here; a null
      // mode throws NullPointerException at the switch.
      default:
        throw new RuntimeException();
    }

    return result;
  }
}
