/*
 * Runs as a started service that turns an intent carrying an app package, a files path and a file
 * list into a StacktraceSender task. Both onStart and onStartCommand go through reportCrash. When
 * the intent or any extra is missing, or the list is empty, the service stops itself for that
 * start id instead.
 */
package dk.lantevik.trace;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.game.DeviceInfo;
import app.game.ExceptionHandlerManager;
import app.game.StacktraceSender;

public class ExceptionHandlerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		reportCrash(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		reportCrash(intent, startId);
		// The service is not restarted if its process is killed before the work ends.
		return START_NOT_STICKY;
	}

	private void reportCrash(Intent intent, int startId) {
		DeviceInfo.init(getApplicationContext());
		if (intent != null) {
			final String appPackage = intent.getStringExtra("appPackage");
			final String filesPath = intent.getStringExtra("filesPath");
			final String[] filesList = intent.getStringArrayExtra("filesList");

			final String paramErrorMsg = "Service invoked with" +
					" arguments: fp=" + filesPath +
					", appP=" + appPackage +
					", list size: " + (filesList != null ? "" + filesList.length : "null");

			if (filesList != null && filesList.length != 0 && appPackage != null && filesPath != null) {
				// Unlike the other branches, this one does not call stopSelf; the start id is
				// handed to the sender.
				new StacktraceSender(this, filesPath, filesList, appPackage, startId).execute(null, new Void[0]);
			} else {
				if (ExceptionHandlerManager.debugEnabled) {
					Log.e("FourPixels", "Service invoked with null arguments: fp=" + filesPath +
							", appP=" + appPackage +
							", list size: " + (filesList != null ? "" + filesList.length : "null"));
				}
				stopSelf(startId);
			}

		} else {
			stopSelf(startId);
		}
	}
}
