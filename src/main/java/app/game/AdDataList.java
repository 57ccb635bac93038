package app.game;

import com.jirbo.adcolony.ADCData;

import java.util.ArrayList;

/**
 * Tables read from an AdColony data file.
 */
final class AdDataList {
	final ArrayList<ADCData.Table> items = new ArrayList<ADCData.Table>();

	/**
	 * This throws IndexOutOfBoundsException when i is outside items.
	 */
	final ADCData.Table get(int i) {
		return items.get(i);
	}
}
