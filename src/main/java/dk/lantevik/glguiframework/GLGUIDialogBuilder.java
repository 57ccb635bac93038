/*
 * Builds in-game dialogs. A caller sets title, message, optional content and button texts and
 * actions on an instance, then calls build(). build() stacks a title bar, a wrapped message, the
 * content and a row of up to two buttons inside a background layout, wraps that layout in a Dialog
 * and keeps the Dialog in the dialog field. The static helpers make backgrounds, title bars and
 * buttons, sizing each to at least its background texture. Mutable static fields hold the margins
 * and offsets shared by every builder.
 */
package dk.lantevik.glguiframework;

import com.fourpixels.aircontrol2full.R;

import app.game.AppResources;
import app.game.ButtonListener;
import app.game.Dialog;
import app.game.Group;
import app.game.Layout;
import app.game.PositionedGroup;
import app.game.TextLabel;
import app.game.Texture;
import app.game.WrappedTextBlock;
import app.game.Widget;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;

final public class GLGUIDialogBuilder {
  public enum State {
    On, Off, Neutral
  }

  /**
   * Reads the public cancelable flag of the given builder; a null builder throws
   * NullPointerException.
   */
  public static boolean getCancelable(GLGUIDialogBuilder builder) {
    return builder.cancelable;
  }

  /**
   * build() still adds the right button, with a null action passed to its ButtonListener.
   */
  public final void setRightButtonText(String right) {
    setRightButton(right, null);
  }

  /**
   * Any non-null text makes build() add a right button; null text leaves it out.
   */
  public final void setRightButton(String right, Runnable rightPressed) {
    this.rightButtonText = right;
    this.rightButtonAction = rightPressed;
  }

  public final Dialog build() {
    // The new Dialog goes into the field before any button is made, because each button's
    // ButtonListener gets this builder. From the next line on, the name dialog means the local
    // Layout, which shadows the field.
    Dialog result = dialog = new Dialog();
    Layout dialog = createDialogBackground();
    Widget titleBar = createTitleBar(title);
    // The title bar gets an outer margin of titleHeight, 50 by default.
    titleBar.outerMargin = titleHeight;
    dialog.addChild(titleBar);
    // A null message adds no text block, so the dialog can be made of the title and content alone.
    if (message != null) {
      WrappedTextBlock messageLabel = new WrappedTextBlock(message, UIResources.getStrokedText(TextSize.Medium),
          messageTextSize);
      messageLabel.anchor = 0.5f;
      messageLabel.marginLeft = messageWidth;
      messageLabel.marginTop = messageWidth;
      messageLabel.marginBottom = messagePadding;
      messageLabel.marginTop = messagePadding;
      dialog.addChild(messageLabel);
    }
    if (content != null) {
      dialog.addChild(content);
    }

    // Buttons sit at explicit x offsets in this group: left at 0, right at the dialog width minus
    // its own width, so a 200 wide button in a 600 wide dialog starts at x=400. The group is added
    // even when it has no buttons.
    PositionedGroup pg = new PositionedGroup();

    if (leftButtonText != null) {
      pg.addPositioned(createButton(leftButtonText, leftButtonAction, true), 0.0f, 0.0f);
    }
    if (rightButtonText != null) {
      Widget rightButton = createButton(rightButtonText, rightButtonAction, false);
      // align the right button with the right edge of the dialog
      pg.addPositioned(rightButton, dialog.getWidth() - rightButton.getWidth(), 0.0f);
    }
    dialog.addChild(pg);
    result.addLayout(dialog);
    // These values are copied at build time, so changing the builder's flags afterwards does not
    // reach this Dialog.
    result.dismissOnBack = dismissOnBack;
    result.closeAction = closeAction;
    result.fullWidthContent = fullWidthContent;
    dialog.centerOnScreen(AdPlacement.None);
    dialog.layout();
    return result;
  }

  public static Layout createDialogBackground() {
    Layout result = createBaseDialog();

    result.setBackground(Drawable.dialogBackground);

    return result;
  }

  /**
   * Same padding as createDialogBackground, but with the slim drawable; the Group returned is the
   * one setBackground gives back.
   */
  public static Group createSlimDialogBackground() {
    return createBaseDialog().setBackground(Drawable.dialogBackgroundSlim);
  }

  /**
   * Shared by both background variants so padding stays the same; dialogPaddingX goes to the
   * bottom margin and dialogPaddingY to the top one.
   */
  private static Layout createBaseDialog() {
    // Vertical stacking base; false here, while title bars and buttons use true.
    Layout result = new Layout(false);
    result.anchor = 0;
    result.marginBottom = dialogPaddingX;
    result.marginTop = dialogPaddingY;
    return result;
  }

  public static Widget createSettingsTitle() {
    return createTitleBar(AppResources.resources.getString(R.string.settings));
  }

  /**
   * The label uses TextSize.XL, and the bar's minimum size comes from the title background
   * texture, so short titles still fill the full graphic.
   */
  public static Layout createTitleBar(String s) {
    Widget label = TextLabel.create(s, TextSize.XL);

    Layout result = new Layout(true);
    result.anchor = 0.5f;

    result.setBackground(Drawable.dialogTitleBackground).addChild(label);
    result.marginLeft = buttonLabelOffsetX;
    result.marginTop = buttonLabelOffsetY;
    result.borderTop = titleSpacing;
    label.marginLeft = titleLabelMarginLeft;
    label.marginTop = titleLabelMarginRight;

    // The texture is loaded only to read its width and height; the background itself is set from
    // the Drawable above.
    Texture background = ScaledBitmapDefinitions.createTexture(Drawable.dialogTitleBackground);
    result.minHeight = background.height;
    result.minWidth = background.width;

    return result;
  }

  /**
   * A null label throws IllegalArgumentException; pass an empty string for a button without text.
   * leftButton picks the left or right drawable pair and its highlighted variant.
   */
  private Widget createButton(String label, Runnable runnable, boolean leftButton) {
    if (label == null) {
      throw new IllegalArgumentException("use empty string");
    } else {
      // The listener holds this builder together with the action, which ties a click to the Dialog
      // built by build().
      ButtonListener listener = new ButtonListener(this, runnable);

      Widget button = createButtonFrame(label, leftButton, leftButton ? Drawable.dialogButtonLeft
          : Drawable.dialogButtonRight, leftButton ? Drawable.dialogButtonLeftHighlighted
          : Drawable.dialogButtonRightHighlighted);
      button.setClickListener(listener, -1);

      return button;
    }
  }

  /**
   * Captions of up to 8 characters use TextSize.Large, so "Continue" stays Large and "Visit shop"
   * drops to Medium. The frame is at least as large as the background texture, and left and right
   * buttons use different label offsets.
   */
  public static Widget createButtonFrame(String s, boolean leftButton, Drawable background,
      Drawable highlightBackground) {
    Layout result = new Layout(true);
    // long captions get a smaller font
    Widget label = TextLabel.create(s, s.length() > 8 ? TextSize.Medium : TextSize.Large);
    result.addChild(label);

    Texture backgroundTexture = ScaledBitmapDefinitions.createTexture(background);
    result.setBackground(background);
    result.setHighlightBackground(highlightBackground);
    result.minWidth = backgroundTexture.width;
    result.minHeight = backgroundTexture.height;

    if (leftButton) {
      label.marginLeft = buttonLabelOffsetX;
      label.marginTop = buttonLabelOffsetY;
    } else {
      label.marginLeft = smallLabelOffsetX;
      label.marginTop = smallLabelOffsetY;
    }

    label.marginTop = textPadding;
    result.anchor = 0.5f;
    return result;
  }

  /**
   * Looks up the string resource and always makes a right-hand small button.
   */
  public static Widget createSmallButton(int s, State state) {
    return createSmallStateButton(AppResources.resources.getString(s), false, state);
  }

  /**
   * The state picks one of three backgrounds per side, while the highlight background depends only
   * on the side. The minimum size is taken from whichever background was chosen.
   */
  public static Widget createSmallStateButton(String s, boolean leftButton, State state) {
    Layout result = new Layout(true);

    Widget label = TextLabel.create(s, TextSize.Small);
    Drawable background;

    if (leftButton) {
      switch (state) {
        case Neutral:
          background = Drawable.dialogButtonLeftSmall;
          break;
        case Off:
          background = Drawable.dialogButtonLeftSmallOff;
          break;
        case On:
          background = Drawable.dialogButtonLeftSmallOn;
          break;
        default:
          // Reached only by a State constant that is not listed above; a null state already throws
          // NullPointerException at the switch.
          throw new RuntimeException("dffefefewfef " + state);
      }

      result.setHighlightBackground(Drawable.dialogButtonLeftSmallHighlighted);
      label.marginLeft = smallButtonOffsetY;
      label.marginTop = smallButtonOffsetX;
    } else {
      switch (state) {
        case Neutral:
          background = Drawable.dialogButtonRightSmall;
          break;
        case Off:
          background = Drawable.dialogButtonRightSmallOff;
          break;
        case On:
          background = Drawable.dialogButtonRightSmallOn;
          break;
        default:
          // Same rule as the left-side default: only an unlisted State constant gets here.
          throw new RuntimeException("dffefefeef " + state);
      }

      result.setHighlightBackground(Drawable.dialogButtonRightSmallHighlighted);
      label.marginLeft = smallButtonOffsetX;
      label.marginTop = smallButtonOffsetY;
    }

    Texture backgroundTexture = ScaledBitmapDefinitions.createTexture(background);

    result.setBackground(background);
    result.minWidth = backgroundTexture.width;
    result.minHeight = backgroundTexture.height;

    label.marginTop = smallTextPadding;
    result.addChild(label);

    return result;
  }

  /**
   * These statics are shared by every builder and helper, so a change to any of them affects all
   * dialogs and buttons built after it.
   */
  private static float titleHeight = 50.0f;
  private static float textPadding = 10.0f;
  private static float messagePadding = 15.0f;
  /**
   * Public and mutable: other code can retune the title label margins at runtime, and
   * createTitleBar reads them on every call.
   */
  public static float titleLabelMarginRight = 10;
  public static float titleLabelMarginLeft = 35;

  private static float titleSpacing = 3.0f;
  private static float buttonLabelOffsetX = 15;
  private static float buttonLabelOffsetY = 35;
  private static float smallLabelOffsetY = 23;
  private static float smallLabelOffsetX = 24;
  public static float dialogPaddingX = 25.0f;
  public static float dialogPaddingY = 25.0f;
  public static float messageWidth = 50.0f;
  /**
   * Text size passed to the WrappedTextBlock that holds the message.
   */
  public static int messageTextSize = 40;

  private static float smallButtonOffsetY = 35;
  private static float smallButtonOffsetX = 20;
  private static float smallTextPadding = 16f;

  /**
   * Public inputs that build() reads; a null content adds nothing.
   */
  public String title;
  public String message;
  public Widget content;
  protected String rightButtonText;
  protected String leftButtonText;
  Runnable leftButtonAction;
  Runnable rightButtonAction;
  public Runnable closeAction;
  /**
   * Package-visible so GLGUIDialogCreator can set it; build() copies it onto the Dialog.
   */
  boolean fullWidthContent;

  /**
   * Defaults to true and is copied onto each built Dialog as dismissOnBack.
   */
  private boolean dismissOnBack = true;

  /**
   * Read through getCancelable; build() does not copy it onto the Dialog.
   */
  public boolean cancelable = true;

  /**
   * The dialog made by the last build(); its buttons close it.
   */
  public Dialog dialog;
}
