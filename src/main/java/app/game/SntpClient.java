package app.game;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Simple SNTP client class for retrieving network time.
 */
public final class SntpClient {
	/**
	 * Estimated server time in milliseconds at the moment the response arrived.
	 */
	long offsetMs;
	
	/**
	 * Estimated round-trip time for the request
	 */
	private long delayMs; 

	/**
	 * {@link SystemClock#elapsedRealtime()} when the response arrived.
	 */
	private long lastElapsed;

	/**
	 * Sends an SNTP request to the given host and processes the response.
	 * 
	 * @param ntpHost
	 *            host name of the server.
	 * @param timeoutMs
	 *            network timeout in milliseconds.
	 * @return the time server info was successfully requested, otherwise <code>false</code>.
	 */
	public final boolean requestTime(String ntpHost, int timeoutMs) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeoutMs);
			InetAddress address = InetAddress.getByName(ntpHost);
			byte[] buffer = new byte[48];
			DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
			// Send request. Set mode = 3 (client) and version = 3.
			buffer[0] = 0x1B;
			long requestMs = System.currentTimeMillis();
			long requestElapsed = SystemClock.elapsedRealtime();
			long requestTicks = requestMs / 1000L + 2208988800L;
			buffer[40] = (byte) (requestTicks >> 24);
			buffer[41] = (byte) (requestTicks >> 16);
			buffer[42] = (byte) (requestTicks >> 8);
			buffer[43] = (byte) (requestTicks >> 0);
			long fraction = 4294967296l * (requestMs - 1000 * (requestMs / 1000)) / 1000;
			buffer[44] = (byte) (fraction >> 24);
			buffer[45] = (byte) (fraction >> 16);
			buffer[46] = (byte) (fraction >> 8);
			buffer[47] = (byte) (Math.random() * 255.0);
			socket.send(request);
			// receive
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseElapsed = SystemClock.elapsedRealtime();
			long responseMs = requestMs + responseElapsed - requestElapsed;
			// extract the results
			long originateTime = readTimestamp(buffer, 24);
			long receiveTime = readTimestamp(buffer, 32);
			long transmitTime = readTimestamp(buffer, 40);
			this.offsetMs = (receiveTime-originateTime)+transmitTime-responseMs;
			this.offsetMs /= 2;
			this.offsetMs = responseMs + offsetMs;
			this.lastElapsed = responseElapsed;
			this.delayMs = (responseElapsed - requestElapsed) - (transmitTime - receiveTime);
			return true;
		} catch (Exception e) {
			if (DebugLog.enabled) {
				DebugLog.warn("FourPixels", "Request time failed: " + e);
			}
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	private static long readUnsignedInt(byte[] buffer, int offset) {
		// convert signed bytes to unsigned values
		int b1 = buffer[offset];
		int b2 = buffer[offset + 1];
		int b3 = buffer[offset + 2];
		int b4 = buffer[offset + 3];
		if ((b1 & 0x80) == 0x80) {
			// msb is 1, replace with b1->int conversion
			b1 = (b1 & 0x7F) + 128;
		}
		if ((b2 & 0x80) == 0x80) {
			// msb is 1, replace with b1->int conversion
			b2 = (b2 & 0x7F) + 128;
		}
		if ((b3 & 0x80) == 0x80) {
			// msb is 1, replace with b1->int conversion
			b3 = (b3 & 0x7F) + 128;
		}
		if ((b4 & 0x80) == 0x80) {
			// msb is 1, replace with b1->int conversion
			b4 = (b4 & 0x7F) + 128;
		}
		return ((long) b1 << 24) + ((long) b2 << 16) + ((long) b3 << 8) + b4;
	}

	private static long readTimestamp(byte[] buffer, int offset) {
		long seconds = readUnsignedInt(buffer, offset);
		long fraction = readUnsignedInt(buffer, offset + 4);
		return (seconds - 2208988800l) * 1000 + fraction * 1000 / 4294967296l;
	}
}
