/*
 * Detaches the crashed activity's content views through ViewUtils.cleanViews so they can be
 * garbage collected, then wakes the waiting ExceptionHandler.
 */
package app.game;

import android.view.View;
import android.view.ViewGroup;

final class ViewCleaner implements Runnable {
    final ExceptionHandler owner;
    boolean done;

    ViewCleaner(final ExceptionHandler owner) {
        this.owner = owner;
        this.done = false;
    }

    @Override
    public final void run() {
        try {
            // Once done is set, later runs skip the cleanup, so the direct fallback call does
            // nothing if the UI thread got there first.
            if (!this.done) {
                final View androidView = this.owner.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (androidView instanceof ViewGroup) {
                    ViewUtils.cleanViews((ViewGroup) androidView);
                }
            }
        } catch (final Throwable t) {
            try {
                if (ExceptionHandlerManager.debugEnabled) {
                    t.printStackTrace();
                }
            } catch (final Throwable t2) {
            }
        }
        // Reached even when cleanup throws, so the waiting handler is woken as soon as any run
        // ends.
        synchronized (this) {
            this.done = true;
            this.notify();
        }
    }
}
