/*
 * Handles a buy-1 or buy-5 button on the alerts screen. It charges type.cost times index coins; if
 * the spend succeeds it adds index to the per-type alert count and rebuilds the screen, otherwise
 * it shows the need-more-coins dialog.
 */
package app.game;

import dk.lantevik.glguiframework.GLGUIDialogCreator;

final class AlertBuyListener implements PageSelectListener {
	final AlertsScreen screen;
	final int index;
	final AlertTypes type;
	
	AlertBuyListener(final AlertsScreen screen, final int index, final AlertTypes type) {
		this.screen = screen;
		this.index = index;
		this.type = type;
	}

	@Override
	public final void select(int id) {
		// For example, index 5 with a cost of 200 spends 1000 coins, or nothing if the balance is
		// short.
		final boolean canBuy = MapUnlocks.spendCoins(new MaskedInt(type.cost * index), "Alert " + type);
			
		if (canBuy) {
			// One counter per alert type, keyed by suffixing the type's ordinal.
			final CloudPrefKey<MaskedInt> counterPref = GamePrefs.numAlertsPref.withSuffix(""+type.ordinal());
			// A sum key: index is added to the stored count.
			CloudDeviceRegistryHolder.getInstance().incrementDecimal(counterPref, new MaskedInt(index));
			
			screen.refresh();
		} else {
			MasterGui.getInstance().showDialog(GLGUIDialogCreator.Dialogs.NEED_MORE_COINS);
		}
	}
}
