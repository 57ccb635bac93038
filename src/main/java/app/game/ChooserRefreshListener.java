/*
 * When online properties change, recomputes every item's weight using the chooser's own ad set, so
 * later draws use the new values.
 */
package app.game;

import java.util.Iterator;

final class ChooserRefreshListener implements OnlinePropertiesListener {
	final WeightedChooser chooser;

	ChooserRefreshListener(WeightedChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public final void onPropertiesUpdated() {
		for (Iterator i = this.chooser.items.iterator(); i.hasNext();) {
			WeightedItem item = (WeightedItem) i.next();
			item.updateWeight(this.chooser.adSet);
		}
	}
}
