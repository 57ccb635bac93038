/*
 * Handles the NTP result for a NetworkClock. It records the time, sync flag and sync moment under
 * the clock's lock, then forwards the time to a copy of the clock's listeners outside that lock.
 */
package app.game;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

final class NtpResultListener implements TimeListener {
	final NetworkClock clockAncestor;

	NtpResultListener(NetworkClock networkClock) {
		this.clockAncestor = networkClock;
	}
	
	@Override
    public final void onTimeReceived(Date time) {
		final NetworkClock clock = this.clockAncestor;
		if (DebugLog.verbose) {
			new StringBuilder("SNTP time received: ").append(time.toString());
		}
		final long timeNow = System.currentTimeMillis();
        final List<TimeListener> listeners;
		synchronized (clock) {
			clock.syncedTime = time;
	    	clock.synced = true; 
			clock.lastSyncMs = timeNow;
			//get a clone
			listeners = Lists.newArrayList(clock.listeners);
		}
		// Clearing the task lets the next syncIfNeeded start a new request.
		clock.ntpTask = null;
		for (TimeListener listener : listeners) {
			listener.onTimeReceived(time);
		}
    }
}
