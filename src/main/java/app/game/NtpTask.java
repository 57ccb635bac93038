package app.game;

import android.os.SystemClock;

import java.util.Date;

/**
 * Asynchronous time fetch from an NTP (Network Time Protocol) server.
 */
public final class NtpTask extends SimplerAsyncTask {
	
	private final String host;
	
	private final int timeoutMs;
	
	private final TimeListener listener;

	private volatile long durationMs;
	
	@Override
	protected final Object doInBackground2(Object... params) {
		return fetchTime();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Date time = (Date)result; 
		super.onPostExecute(time);
		if (listener != null && time != null) {
			listener.onTimeReceived(time);
		}
	}
	
	/**
	 * Creates a task
	 * @param host The NTP server host name
	 * @param timeoutMs The network timeout
	 */
	public NtpTask(String host, int timeoutMs) {
		this(host, timeoutMs, null);
	}

	public NtpTask(String host, int timeoutMs, TimeListener listener) {
		super();
		this.host = host;
		this.timeoutMs = timeoutMs;
		this.listener = listener;
	}

	private Date fetchTime() {
		final long t0 = SystemClock.uptimeMillis(); 
		try {
			final SntpClient client = new SntpClient();
			if (client.requestTime(host, timeoutMs)) {
				return new Date(client.offsetMs);
			} else {
				return null;
			}
		} finally {
			durationMs = SystemClock.uptimeMillis() - t0;
		}
	}
}
