// Stand-in for AdColony's ADCZoneState (only the fields the game uses).
package com.jirbo.adcolony;

public class ADCZoneState {
	public String uuid;
	public int skipped_plays;
	public int play_order_index;
	public int session_play_count;

	public ADCZoneState() {
	}
}
