/*
 * Finishes the OutOfMemoryActivity it was given when the dialog it is attached to is cancelled.
 */
package app.game;

import android.content.DialogInterface;

import dk.lantevik.trace.OutOfMemoryActivity;

public final class OutOfMemoryCancelListener implements DialogInterface.OnCancelListener {
    final OutOfMemoryActivity activity;

    public OutOfMemoryCancelListener(OutOfMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
