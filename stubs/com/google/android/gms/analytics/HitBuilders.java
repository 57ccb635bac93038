// Stand-in for Google Analytics HitBuilders: builds hits as plain maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
	public static class HitBuilder<T extends HitBuilder<T>> {
		/**
		 * Keys lack the & prefix the real builders use (&t, &ec, &cd1), so tests look up t, ec,
		 * cd1.
		 */
		protected final Map<String, String> hit = new HashMap<String, String>();

		@SuppressWarnings("unchecked")
		public T setCustomDimension(int index, String dimension) {
			hit.put("cd" + index, dimension);
			return (T) this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
		public ScreenViewBuilder() {
			hit.put("t", "screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			hit.put("t", "event");
		}

		public EventBuilder setCategory(String category) {
			hit.put("ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put("ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			hit.put("el", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			hit.put("ev", Long.toString(value));
			return this;
		}
	}
}
