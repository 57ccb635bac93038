/*
 * A horizontal panel at y 0, right-aligned to the screen width. It shows the coin balance and, for
 * each unlocked alert type, a count with the alert's small icon. The default constructor shows
 * both and opens AlertsScreen when tapped, with a bouncing help arrow until the first tap. The
 * boolean constructor shows either coins only or alert counts only. CoinBurst feeds coins in
 * through applyCoinChange, which updates the shown balance and flashes the label yellow until
 * ColorResetTask turns it white again.
 */
package app.game;

import android.graphics.Color;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;

public final class CoinCounterPanel extends Layout implements PageSelectListener {
	private static float iconGap = 5;
	private static float labelOffset = 1;
	private static float labelWidth = 22;
	private static float iconPadding = 3;
	private static float minLabelWidth = 8;

	/**
	 * Read once from CurrencyStore in initCoinDisplay and replaced by each applyCoinChange sum; it
	 * stays unset when only alert counts are built.
	 */
	MaskedInt wallet;
	int displayDuration = 1000;
	Sprite coinIcon;
	TextSize textSize = TextSize.Large;
	/**
	 * Uses textSize, which is declared above and so is already set when this initializer runs.
	 */
	final TextLabel coinLabel = new TextLabel(UIResources.getStrokedText(textSize));
	/**
	 * Cleared by hideHelp; select does nothing while it is false.
	 */
	private boolean acceptInput = true;
	
	private TransformedObject helpHint;
	
	public CoinCounterPanel() {
		super(true);
		initCoinDisplay();
		addAlertIcons(false);
		applyStyle();

		// The bouncing arrow appears only until the first click, and only when the yellow alert is
		// unlocked.
		if (!CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.alertHelpArrowPref) && AlertTypes.YELLOW_ALERT.unlockedCount(Achievements.getAverageProgress()) > 0) {
			helpHint = new TransformedObject();
			addObject(helpHint);
			
			final SpriteEffect gfxEngine = new SpriteEffect();
			gfxEngine.centered = false;
			helpHint.addObject(gfxEngine);
			final Texture arrowTexture = ScaledBitmapDefinitions.createTexture(Drawable.helpArrowAlerts); 
			gfxEngine.texture = arrowTexture;
			gfxEngine.clipped = false;
			final PointTween slideUp = TweenFactory.createPointTween(1000, Engine.timeSystem);
			slideUp.setPoints(new Point2D(0, -3), new Point2D(0, -30));
			slideUp.repeatCount = -1;
			slideUp.interpolator = new EaseOutInterpolator();
			helpHint.addObject(slideUp);
			
			// Centers the arrow under the panel, which applyStyle has already right-aligned: x is
			// scaleX minus half the panel width, less half the arrow width.
			helpHint.position.set(Engine.screenConfig.scaleX - this.getWidth() / 2f - arrowTexture.width / 2f, arrowTexture.height);
		}
	}

	/**
	 * Shows alert counts at their full alertCost or coins only. This constructor never adds the
	 * help arrow, and only the coins path sets a click listener.
	 */
	public CoinCounterPanel(boolean showCoinsOnly) {
		super(true);
		if (!showCoinsOnly) {
			addAlertIcons(true);
			applyStyle();
		}
		else {
			initCoinDisplay();
			applyStyle();
		}
	}

	/**
	 * minWidth matches the background art's width; layoutLabel right-aligns using the final width,
	 * so it must run after all children are added.
	 */
	private void applyStyle() {
		setBackground(Drawable.alertsBackground);
		minWidth = ScaledBitmapDefinitions.createTexture(Drawable.alertsBackground).width;
		anchor = 0.5f;
		spacing = minLabelWidth;
		marginTop = labelOffset;
		marginBottom = iconGap;
		marginLeft = labelWidth;
		marginRight = iconPadding;
		layoutLabel();
	}

	/**
	 * Adds a number label and small icon for each type whose limit is above 0. With showMax the
	 * number is alertCost; otherwise it is capped at the limit, so a cost of 7 with a limit of 3
	 * shows 3.
	 */
	private void addAlertIcons(final boolean showMax) {
		for (AlertTypes a : AlertTypes.values()) {
			final int limit = a.unlockedCount(Achievements.getAverageProgress());
			if (limit > 0) {
				final int costMax;
				if (showMax) {
					final int val = MapUnlocks.alertCost(a);
					costMax = val;
				} else {
					costMax = Math.min(MapUnlocks.alertCost(a), limit);
				}
				final TextLabel counterLabel = TextLabel.create(String.valueOf(costMax), this.textSize);
				this.addChild(counterLabel);
				this.addSprite(a.smallDrawable);
			}
		}
	}
	
	private void initCoinDisplay() {
		this.addChild(coinLabel);
		this.wallet = CurrencyStore.getBalance();
		coinLabel.setNumber(wallet.getValue());

		this.coinIcon = this.addSprite(Drawable.coin);
		
		this.setClickListener(this, -1);
	}

	private void layoutLabel() {
		// Right-aligns using the current width, so it must be called again whenever the content
		// width changes.
		position.set(Engine.screenConfig.scaleX - this.getWidth(), 0);
		layout();
	}
	
	/**
	 * Stops the panel from opening AlertsScreen; a visible help arrow stays in place.
	 */
	public final void hideHelp() {
		setClickListener(null, 0);
		acceptInput = false;
	}

	/**
	 * Only widens coinLabel's minimum width to fit value at textSize and re-aligns; the shown
	 * number and wallet do not change.
	 */
	public final void setCoins(int value) {
		final TextLabel measureLabel = new TextLabel(String.valueOf(value), this.textSize);
		coinLabel.minWidth = measureLabel.getWidth();
		layoutLabel();
	}
	
	public final void applyCoinChange(int amount) {
		wallet = wallet.plus(amount);
		coinLabel.setNumber(wallet.getValue());
		// Yellow flash; ColorResetTask sets white when the 100 ms tween below ends.
		coinLabel.fontIndex = Color.YELLOW;

		final ValueTween flashTween = ValueTween.create(Engine.timeSystem);
		flashTween.setDuration(100);
		flashTween.onFinish = new ColorResetTask(this);
		coinLabel.addObject(flashTween);
		
		SoundManager.playSound(SoundManager.oneCoinSoundId);
	}

	@Override
	public final void select(int id) {
		if (acceptInput) {
			if (helpHint != null) {
				// Records the arrow as seen, so panels built later skip it.
				CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.alertHelpArrowPref, true);
				helpHint.removeSelf();
				helpHint = null;
			}
			MasterGui.getInstance().queueScreen(new AlertsScreen());
		}
	}
}
