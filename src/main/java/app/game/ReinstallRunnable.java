/*
 * Run on the UI thread by ExceptionHandler when a bad install is found: it starts
 * ReinstallActivity in a new task with the "FC" extra set to true, finishes the activity and kills
 * the process.
 */
package app.game;

import android.app.Activity;
import android.content.Intent;

import dk.lantevik.trace.ReinstallActivity;

final class ReinstallRunnable implements Runnable {
    final Activity activity;

    ReinstallRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        final Intent intent = new Intent(this.activity.getApplicationContext(), ReinstallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FC", true);
        activity.startActivity(intent);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
