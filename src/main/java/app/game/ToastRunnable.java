/*
 * Builds and shows a toast whose view is a TextView with the game's background drawable, typeface
 * and white text. run must execute on the UI thread, which ToastHelper ensures through
 * runOnUiThread.
 */
package app.game;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.views.GameActivity;

final class ToastRunnable implements Runnable {
   final GameActivity activity;
   final String text;
   final boolean longDuration;

   ToastRunnable(GameActivity activity, String text, boolean longDuration) {
      this.activity = activity;
      this.text = text;
      this.longDuration = longDuration;
   }

   @Override
   public final void run() {
      // The toast is created with Engine.activity, while the text view uses the activity passed
      // in.
      Toast toast = new Toast(Engine.activity);
      TextView view = new TextView(this.activity);
      view.setBackgroundResource(R.drawable.toast_background);
      view.setTypeface(this.activity.getTypeface());
      view.setTextColor(Color.WHITE);
      view.setText(this.text);
      toast.setView(view);
      toast.setDuration(this.longDuration?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
      toast.show();
   }
}
