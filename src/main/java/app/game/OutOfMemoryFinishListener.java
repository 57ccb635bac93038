/*
 * Finishes the OutOfMemoryActivity it holds when any button of its dialog is clicked; the button
 * index is ignored.
 */
package app.game;

import android.content.DialogInterface;

import dk.lantevik.trace.OutOfMemoryActivity;

public final class OutOfMemoryFinishListener implements DialogInterface.OnClickListener {
    final OutOfMemoryActivity activity;

    public OutOfMemoryFinishListener(OutOfMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
