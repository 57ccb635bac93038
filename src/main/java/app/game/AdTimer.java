package app.game;

/**
 * Wall-clock timer: start time in ms and an optional period after which it has expired.
 */
final class AdTimer {
	long startTime = System.currentTimeMillis();
	final long periodMs;

	AdTimer() {
		this(0L);
	}

	AdTimer(long periodMs) {
		this.periodMs = periodMs;
	}

	final boolean expired() {
		// A zero period counts as expired at once.
		return System.currentTimeMillis() - startTime >= periodMs;
	}
}
