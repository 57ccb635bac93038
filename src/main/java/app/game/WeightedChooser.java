package app.game;

import com.google.common.collect.Lists;

import dk.lantevik.ads.AdSet;

import java.util.List;
import java.util.Random;

public final class WeightedChooser<T> {
	final List<WeightedItem<T>> items = Lists.newArrayList();
	final AdSet adSet;

	private final Random random;
	
	public WeightedChooser(AdSet adSet) {
		this.adSet = adSet;

		random = new Random();
		OnlineProperties.instance.addListener(new ChooserRefreshListener(this));
	}

	/** Adds a new item to be chosen from */
	public final void add(T value, String onlineTitle, int defaultWeight) {
		items.add(new WeightedItem<T>(value, onlineTitle, defaultWeight, adSet));
	}

	/** Returns the values of all values set to be chosen from */
	public final List<T> getValues() {
		List<T> values = Lists.newArrayList();
		for (int i = 0; i < items.size(); i++) {
			T value = items.get(i).value;
			values.add(value);
		}
		return values;
	}

	/** Returns all values in a random order, drawn one by one according to their weights */
	public final List<T> choose() {
		ThreadUtils.checkUiThread();

		int n = items.size();
		// Works on a copy because drawn items are removed; the shared list keeps every item for
		// later calls.
		List<WeightedItem<T>> items = Lists.newArrayList(this.items);

		int[] weights = new int[n];

		// Weights are re-read from the online configuration on each call, so a changed property
		// takes effect at the next choice.
		for (WeightedItem<T> item : items) {
			item.updateWeight(adSet);
		}
		for (int i = 0; i < items.size(); i++) {
			weights[i] = items.get(i).weight;
		}

		List<T> result = Lists.newArrayListWithCapacity(n);
		// The counter only advances when an item is drawn, so each pass removes exactly one item
		// until all n are placed.
		for (int i = 0; i < n;) {
			// Determine the total weight of all objects
			// in the collection
			float total = 0;

			for (int j = 0; j < items.size(); j++) {
				WeightedItem<T> item = items.get(j);
				if (item.weight < 0) {
					throw new IllegalStateException("negative weight not allowed"); //$NON-NLS-1$
				}
				total += item.weight;
			}

			// Get a random value of the object to choose
			// With weights 1 and 3, total is 4; r in [0,1] picks the first item, r in (1,4) the
			// second.
			float r = this.random.nextFloat() * total;

			// Determine the item to return based on
			// its weight
			float temp = 0;
			for (int j = 0; j < items.size(); j++) {
				temp += items.get(j).weight;
				// Uses >= so an item is still drawn when all remaining weights are zero and r is
				// 0.
				if (temp >= r) {
					result.add(items.get(j).value);
					items.remove(j);
					i++;
					break;
				}
			}

			// Reached only if no item was drawn, which float rounding could cause when r lands
			// just above the running sum.
			if (temp < r) {
				throw new IllegalStateException("Unable to select random weigthed number, input array size: " + items.size());
			}
		}

		if (DebugLog.verbose) {
			int sum = sum(weights);
			for (int i = 0; i < n; i++) {
				new StringBuilder("AdChooser p(") //$NON-NLS-1$
						.append(i)
						.append(")="); //$NON-NLS-1$
				Float.valueOf((float) weights[i] / sum);
			}
		}

		return result;
	}

	private static int sum(int[] weights) {
		int sum = 0;
		for (int w : weights) {
			sum += w;
		}
		return sum;
	}
}
