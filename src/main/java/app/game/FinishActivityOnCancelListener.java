/*
 * Finishes the held ReinstallActivity when its dialog is cancelled, so dismissing the dialog
 * without pressing a button also closes the activity.
 */
package app.game;

import android.content.DialogInterface;

import dk.lantevik.trace.ReinstallActivity;

public final class FinishActivityOnCancelListener implements DialogInterface.OnCancelListener {
   final ReinstallActivity activity;

   public FinishActivityOnCancelListener(ReinstallActivity pActivity) {
      this.activity = pActivity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.activity.finish();
   }
}
