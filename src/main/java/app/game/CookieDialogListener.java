/*
 * Dialog button handler that stores hasShownCookieDialog=true in the preferences store, whichever
 * button was pressed.
 */
package app.game;

import android.content.DialogInterface;

final class CookieDialogListener implements DialogInterface.OnClickListener {
   final PreferencesStore prefs;

   CookieDialogListener(PreferencesStore prefs) {
      this.prefs = prefs;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.prefs.setBoolean("hasShownCookieDialog", true);
   }
}
