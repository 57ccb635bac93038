/*
 * Finishes the held ReinstallActivity on a dialog button press; the which argument is ignored, so
 * every button closes it.
 */
package app.game;

import android.content.DialogInterface;

import dk.lantevik.trace.ReinstallActivity;

public final class FinishActivityOnClickListener implements DialogInterface.OnClickListener {
   final ReinstallActivity activity;

   public FinishActivityOnClickListener(ReinstallActivity pActivity) {
      this.activity = pActivity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.finish();
   }
}
