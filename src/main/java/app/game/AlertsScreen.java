/*
 * Builds a full-screen shop with one card each for red and yellow alerts, a coin counter and a
 * help icon. Each card shows the alert's art, a mode icon, the per-game limit from average
 * achievement progress, its coin price and MapUnlocks.alertCost, plus buy-1 and buy-5 buttons. The
 * screen handles click ids 0 to 3 itself, while unlocked buy buttons get their own
 * AlertBuyListener. A successful purchase calls refresh, which swaps in a new instance so every
 * figure is read again.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.glguiframework.GLGUIDialogBuilder;
import dk.lantevik.glguiframework.GLGUIDialogCreator;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;

public final class AlertsScreen extends GLGUIFullScreen implements PageSelectListener {
	private static int cardWidth = 160; 
	private static int gap = 10;
	private static int innerGap = 5;
	private static int buttonMargin = 5; 
	
	public AlertsScreen() {
		super(false, BackgroundGameType.KEEP_CURRENT);
		final Layout root = new Layout(false);
		
		HudFactory.addBonusText(this, Engine.resources.getString(R.string.alerts)); 

		final Widget list = new Layout(true);
		list.addChild(createAlertCard(AlertTypes.RED_ALERT));
		list.addChild(createAlertCard(AlertTypes.YELLOW_ALERT));
		list.addChild(new Widget());
		root.addChild(list);
		this.addChild(root);
		
		root.anchor = 0.5f;
		root.spacing = gap;
		root.addChild(new Widget());
		root.position.y = 10f;
		
		final CoinCounterPanel alertCounter = new CoinCounterPanel();
		this.addChild(alertCounter);
		// hideHelp clears the counter's listener and blocks its select, so tapping it here does
		// not queue another AlertsScreen over this one.
		alertCounter.hideHelp();
		
		final Sprite helpIcon = this.addSprite(Drawable.helpButton);
		helpIcon.borderBottom = buttonMargin;
		// Places the icon at the largest x and y of the scaled screen, less the icon's own size.
		helpIcon.position.set(Engine.screenConfig.scaleX - helpIcon.getWidth(), Engine.screenConfig.scaleY - helpIcon.getHeight());
		helpIcon.setClickListener(this, 1);
		
		// Taps on the bare background arrive as id 0, which acts as back.
		this.setClickListener(this, 0);

		// The flag is saved before help opens, so help appears automatically only on the first
		// visit.
		if (!CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.alertScreenShownPref)) {
			CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.alertScreenShownPref, true);
			showHelp();
		}
		
		root.addChild(new Widget());
		layout();
	}
	
	/**
	 * Returns the background frame, not the container, so the frame is what gets added to the card
	 * row.
	 */
	private Widget createAlertCard(final AlertTypes alert) {
		final Layout container = new Layout(false);
		container.anchor = 0f;
		
		final Widget backgroundFrame = container.setBackground(Drawable.dialogBackgroundSlim);
		backgroundFrame.marginBottom = GLGUIDialogBuilder.dialogPaddingX;
		backgroundFrame.marginTop = GLGUIDialogBuilder.dialogPaddingY;
		
		final Layout infoColumn = new Layout(false);
		backgroundFrame.addChild(infoColumn);
		
		// Same wide inner margin on both sides, messageWidth plus 30.
		infoColumn.marginLeft = GLGUIDialogBuilder.messageWidth + 30;
		infoColumn.marginRight = GLGUIDialogBuilder.messageWidth + 30;
		infoColumn.spacing = innerGap;
		infoColumn.anchor = 0.5f;
		
		infoColumn.addSprite(alert.largeDrawable);

		Layout capacityRow = new Layout(true);
		capacityRow.addLabel(R.string.modes, TextSize.Medium);
		final Sprite playModeIcon; 
		// The red alert shows the play icon, and every other type shows fast-forward.
		if (alert == AlertTypes.RED_ALERT) {
			playModeIcon = capacityRow.addSprite(Drawable.buttonInGamePlay);
		} else {
			playModeIcon = capacityRow.addSprite(Drawable.buttonInGameFastForward);
		}
		playModeIcon.setScale(0.5f);
		capacityRow.anchor = 0.5f;
		capacityRow.spacing = 10f;
		infoColumn.addChild(capacityRow);
		
		// How many of this alert are unlocked at the current average progress; 0 means it is still
		// locked.
		final int limit = alert.unlockedCount(Achievements.getAverageProgress());

		WrappedTextBlock limitLabel = new WrappedTextBlock(cardWidth,
				Engine.resources.getString(R.string.max_pr_game, limit),
				UIResources.getStrokedText(UIResources.TextSize.Medium));
		// If the Medium text wraps within cardWidth (160), it is rebuilt at Small size to try to
		// fit on one line.
		if (limitLabel.lineCount > 1) {
			limitLabel = new WrappedTextBlock(cardWidth,
					Engine.resources.getString(R.string.max_pr_game, limit),
					UIResources.getStrokedText(UIResources.TextSize.Small));
		}
		limitLabel.anchor = 0.5f;
		infoColumn.addChild(limitLabel);
		
		// An empty spacer whose minimum width keeps the column at least cardWidth wide.
		final Widget priceSpacer = new Widget();
		priceSpacer.minWidth = cardWidth;
		infoColumn.addChild(priceSpacer);
		
		Layout costRow = new Layout(true);
		costRow.addSprite(Drawable.coin);
		costRow.addLabel(" " + alert.cost, UIResources.TextSize.Medium);
		infoColumn.addChild(costRow);
		
		Layout tokenRow = new Layout(true);
		tokenRow.addSprite(Drawable.chest);
		// The chest figure comes from MapUnlocks.alertCost, separate from the coin price
		// alert.cost that AlertBuyListener charges.
		tokenRow.addLabel(" " + MapUnlocks.alertCost(alert), UIResources.TextSize.Medium);
		tokenRow.anchor = 0.5f;
		infoColumn.addChild(tokenRow);
		
		final Widget buyOne = GLGUIDialogBuilder.createButtonFrame(
				Engine.resources.getString(R.string.buy_x, 1), 
				true, Drawable.dialogButtonLeft, Drawable.dialogButtonLeftHighlighted);
		
		final Widget buyFive = GLGUIDialogBuilder.createButtonFrame(
				Engine.resources.getString(R.string.buy_x, 5), 
				false, Drawable.dialogButtonRight, Drawable.dialogButtonRightHighlighted);
		
		// While locked, both buttons send id 2, which shows the cannot-use dialog instead of
		// buying.
		if (limit > 0) {
			bindBuyButton(buyOne, 1, alert);
			bindBuyButton(buyFive, 5, alert);
		} else {
			buyOne.setClickListener(this, 2);
			buyFive.setClickListener(this, 2);
		}
		
		final PositionedGroup buttonGroup = new PositionedGroup();
		buttonGroup.addPositioned(buyOne, 0, 0);
		// Right-aligns buy-5 using the frame's width as it stands at this point.
		buttonGroup.addPositioned(buyFive, backgroundFrame.getWidth() - buyFive.getWidth(), 0);
		backgroundFrame.addChild(buttonGroup);
		
		// Id 3 is a no-op in select, so taps on the info column do nothing.
		infoColumn.setClickListener(this, 3);
		return backgroundFrame;
	}
	
	private void bindBuyButton(final Widget widget, final int count, final AlertTypes alert) {
		final PageSelectListener listener = new AlertBuyListener(this, count, alert);
		// AlertBuyListener.select ignores its id, so -1 is never read.
		widget.setClickListener(listener, -1);
	}
	
	@Override
	public final void refresh() {
		// Cards read their numbers only when built, so a new instance picks up the new balance and
		// counts.
		MasterGui.getInstance().screens.popScreen();
		MasterGui.getInstance().queueScreen(new AlertsScreen());
	}

	@Override
	public final boolean onBackPressed() {
		MasterGui.getInstance().screens.popScreen();
		return true;
	}

	@Override
	public final void select(int id) {
		switch (id) {
		case 0:		// background = back
			this.onBackPressed();
			break;
		case 1:
			showHelp();
			break;
		case 2:
			MasterGui.getInstance().showDialog(GLGUIDialogCreator.Dialogs.CannotUseRedAlertsYet);
			break;
		case 3:		// info panel click = nothing
			break;
		// Any id other than 0 to 3 throws.
		default: throw new RuntimeException("erreeee " + id);
		}
	}
	
	private static void showHelp() {
		MasterGui.getInstance().showDialog(GLGUIDialogCreator.Dialogs.HelpAlerts);
	}
}
