/*
 * Shows text as a long, custom-styled toast, and posts the work to the activity's UI thread so any
 * thread can call this.
 */
package app.game;

import dk.lantevik.views.GameActivity;

public final class ToastHelper {
   public static final void showToast(final GameActivity activity, final String text) {
      activity.runOnUiThread(new ToastRunnable(activity, text, true));
   }
}
