/*
 * Shows a bad-install alert whose wording depends on whether the caller reports a force close. The
 * dialog is built in onCreate, shown in onStart and dismissed in onStop. The OK button and
 * cancelling both go to listeners that are given this activity.
 */
package dk.lantevik.trace;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import app.game.FinishActivityOnCancelListener;
import app.game.FinishActivityOnClickListener;

public class ReinstallActivity extends Activity {

	private Dialog dialog;
	private boolean forceClosed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		final Bundle bundle = intent != null ? intent.getExtras() : null;
		// The boolean extra "FC" picks the message. With no intent or no extras it defaults to
		// true, while a bundle lacking the key yields false.
		forceClosed = bundle != null ? bundle.getBoolean("FC") : true;

		final String msg = "The current install seem to be in a bad state. " +
				(forceClosed ? "The game force closed. If it keeps happening" : "If the game force closes") +
				", please reboot the device, and if that does help then uninstall the app, and then reinstall from the market. " +
				"If you have activated Google Backup there is a slim chance that your progress will be restored at reinstall.";

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("Bad install detected").setMessage(msg);

		builder.setPositiveButton(android.R.string.ok, new FinishActivityOnClickListener(this));
		builder.setOnCancelListener(new FinishActivityOnCancelListener(this));
		dialog = builder.create();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
