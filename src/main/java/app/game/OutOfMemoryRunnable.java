/*
 * Run on the UI thread by ExceptionHandler after an out-of-memory crash: it starts
 * OutOfMemoryActivity in a new task, finishes the crashed activity and kills the process with exit
 * code 10.
 */
package app.game;

import android.app.Activity;
import android.content.Intent;

import dk.lantevik.trace.OutOfMemoryActivity;

final class OutOfMemoryRunnable implements Runnable {
    final Activity activity;

    OutOfMemoryRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        final Intent intent = new Intent(this.activity.getApplicationContext(), OutOfMemoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
