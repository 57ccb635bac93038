// Stand-in for AdColony's ADCData: a Table is a plain string map.
package com.jirbo.adcolony;

import java.util.HashMap;
import java.util.Map;

public class ADCData {
	public static class Table {
		public final Map<String, String> values = new HashMap<String, String>();

		/** String value, or the default when absent. */
		public String a(String key, String def) {
			final String v = values.get(key);
			return v == null ? def : v;
		}

		/** Boolean value, or the default when absent. */
		public boolean a(String key, boolean def) {
			final String v = values.get(key);
			return v == null ? def : Boolean.parseBoolean(v);
		}

		/** Int value, 0 when absent or not a number. */
		public int e(String key) {
			try {
				return Integer.parseInt(values.get(key));
			} catch (NumberFormatException ex) {
				return 0;
			}
		}
	}
}
