/*
 * Callback that receives the network time once a sync completes.
 */
package app.game;

import java.util.Date;

public interface TimeListener {

	void onTimeReceived(Date time);
	
}
