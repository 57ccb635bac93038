// Stand-in for AdColony's ADCVideo: plays nothing.
package com.jirbo.adcolony;

public class ADCVideo {
	/** Resets the video state before an ad is launched; nothing to reset here. */
	public static void a() {
	}
}
