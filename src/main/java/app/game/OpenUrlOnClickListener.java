/*
 * Dialog button handler that opens CookieNotice.infoUrl with an ACTION_VIEW intent from the stored
 * context, leaving the system to choose the handling app.
 */
package app.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlOnClickListener implements DialogInterface.OnClickListener {
   final Context context;

   OpenUrlOnClickListener(Context context) {
      this.context = context;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(CookieNotice.infoUrl));
      this.context.startActivity(intent);
   }
}
