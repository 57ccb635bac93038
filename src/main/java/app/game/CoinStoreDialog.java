/*
 * A dialog offering three coin packs side by side. Each pack is a clickable framed column of icon,
 * amount text and discount text. A tap plays the menu sound and starts the purchase of that pack's
 * SKU through MasterGui. Back dismisses the dialog, and no ad placement is reserved on its window.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.glguiframework.GLGUIDialogBuilder;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;

public final class CoinStoreDialog extends Dialog implements PageSelectListener {
	private static int marginX = 15;
	private static int marginY = 5;
	private static int spacing = 5; 
	
	public CoinStoreDialog() {
		final Group window = GLGUIDialogBuilder.createDialogBackground();
		window.addChild(GLGUIDialogBuilder.createTitleBar(Engine.resources.getString(R.string.more_coins)));
		addGroup(window);
		
		final Layout layout = LayoutBuilder.createLayout(window, false);
		
		final Layout row = LayoutBuilder.createLayout(layout, true);
		
		// Ids 1 to 3 match select's cases for the small, medium and large packs; amount and
		// discount texts are fixed strings here.
		row.addChild(createPackItem(Drawable.coinPack1, 
				"8000", 
				Engine.resources.getString(R.string.percent_off, "0%"),
				1));
		
		row.addChild(createPackItem(Drawable.coinPack2, 
				"80k", 
				Engine.resources.getString(R.string.percent_off, "25%"),
				2));
		
		row.addChild(createPackItem(Drawable.coinPack3, 
				"800k",
				Engine.resources.getString(R.string.percent_off, "50%"),
				3));
		
		// Side margins match the standard dialog message width.
		layout.marginLeft = GLGUIDialogBuilder.messageWidth;
		layout.marginRight = GLGUIDialogBuilder.messageWidth;
		layout.outerMargin = spacing;
		
		this.dismissOnBack = true;
		
		window.setAdPlacement(AdPlacement.None);
		
		layout();
	}

	private Widget createPackItem(Drawable icon, String amountText, String valueText, int id) {
		final Layout view = new Layout(false);
		view.anchor = 0.5f;
		view.addChild(new Sprite(icon));
		view.addLabel(amountText, UIResources.getStrokedText(TextSize.Large));
		view.addLabel(valueText, UIResources.getStrokedText(UiTextSizes.bodySize));
		view.padding = marginX;
		view.outerMargin = marginY;
		view.setBackground(Drawable.whiteFrame);
		view.setClickListener(this, id);
		return view;
	}

	@Override
	public final void select(int id) {
		SoundManager.playSound(SoundManager.menuSoundId);
		switch (id) {
		case 0:
			MasterGui.getInstance().screens.closeDialog();
			break;
		case 1:
			purchase(CoinPacks.SMALL_PACK);
			break;
		case 2:
			purchase(CoinPacks.MEDIUM_PACK);
			break;
		case 3:
			purchase(CoinPacks.LARGE_PACK);
			break;
		// Any id outside 0 to 3 throws.
		default: throw new IllegalStateException("id: " + id);
		}
	}

	private static void purchase(final String sku) {
		MasterGui.getInstance();
		MasterGui.purchaseSku(sku);
	}
}
