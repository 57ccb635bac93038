/*
 * Shows a toast when run, so that it can be posted to the UI thread.
 */
package app.game;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable2 implements Runnable
{
    final Activity activity;
    final String message;
    final boolean longDuration;
    
    ToastRunnable2(final Activity activity, final String message, final boolean longDuration) {
        this.activity = activity;
        this.message = message;
        this.longDuration = longDuration;
    }
    
    @Override
    public final void run() {
        // longDuration selects Toast.LENGTH_LONG, otherwise LENGTH_SHORT.
        Toast.makeText(this.activity, this.message, this.longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
