/*
 * Fetches network time with an NtpTask and hands the result to NtpResultListener, which stores it
 * back into this clock and notifies the registered listeners. A sync is considered on construction
 * and on each onResume, and only on the UI thread. A request starts only if no task is running,
 * the last success is over five minutes old and the last attempt is over an hour old. Fields
 * shared with NtpResultListener are guarded by this clock's monitor.
 */
package app.game;

import com.google.common.collect.Lists;

import dk.lantevik.views.GameEventActivity;

import java.util.Date;
import java.util.List;

/**
 * Clock backed by an NTP (Network Time Protocol) server
 */
public final class NetworkClock extends AdViewHandlerBase {
	
	/**
	 * Interval settings (msecs)
	 */
	private int intervalMs = 1000*60*5;
	/**
	 * 12 × 300000 ms = 3600000 ms, so attempts are spaced at least an hour apart.
	 */
	private final int minIntervalMs = intervalMs*12; //1 hour
	
	boolean synced;
	
	Date syncedTime;
	
	long lastSyncMs; 
	private long lastAttemptMs; 
	NtpTask ntpTask;
	
	final List<TimeListener> listeners;
	
	public NetworkClock(GameEventActivity activity) {
		this(activity, null);
	}
	
	public NetworkClock(GameEventActivity activity, TimeListener initialCallBack) {
		super();
		this.listeners = Lists.newArrayList();
		if (initialCallBack != null) {
			this.listeners.add(initialCallBack);
		}
		syncIfNeeded();
		activity.addListener(this);
	}

	public synchronized final void addListener(TimeListener updateListener) {
		listeners.add(updateListener);
	}

	private void syncIfNeeded() {
		ThreadUtils.checkUiThread();
		final long timeNow = System.currentTimeMillis();
		
		final int ms;
		final long lastSync;
		final long lastAttempt;
		synchronized (this) {
			ms = intervalMs;
			lastSync = this.lastSyncMs;
			lastAttempt = this.lastAttemptMs;
		}

		//check if update if due
		if (timeNow - lastSync > ms && timeNow - lastAttempt > minIntervalMs) {
			if (ntpTask == null) {
				ntpTask = new NtpTask("pool.ntp.org", 60000, new NtpResultListener(NetworkClock.this)); 
		        ntpTask.execute(null, new Void[0]);
		        synchronized (this) {
					// Recording the attempt time blocks retries for an hour even if this request
					// fails.
					this.lastAttemptMs = timeNow;
				}
			}
		}
	}

	public synchronized final boolean isSynced() {
		return synced; 
	}

	public synchronized final Date getSyncedTime() {
		return syncedTime;
	}

	@Override
	public final void onResume() {
		syncIfNeeded();
	}
	
}
