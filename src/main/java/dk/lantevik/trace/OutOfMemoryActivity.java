/*
 * Shows an out-of-memory alert as the activity's content. The dialog is built once in onCreate,
 * shown in each onStart and dismissed in each onStop, so it follows the activity's visibility.
 * Pressing OK or cancelling hands this activity to the listener classes.
 */
package dk.lantevik.trace;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import app.game.OutOfMemoryCancelListener;
import app.game.OutOfMemoryFinishListener;
import app.game.StringRes;

public class OutOfMemoryActivity extends Activity {

	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(StringRes.errordialog_out_of_memory_title);
		builder.setMessage(StringRes.errordialog_out_of_memory_message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		
		builder.setPositiveButton(android.R.string.ok, new OutOfMemoryFinishListener(this));
		builder.setOnCancelListener(new OutOfMemoryCancelListener(this));
		dialog = builder.create();
	}

	@Override
	protected void onStart() {
		super.onStart();
		dialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		dialog.dismiss();
	}
}
