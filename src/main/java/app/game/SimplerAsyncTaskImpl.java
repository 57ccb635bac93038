/*
 * Adapts a SimplerAsyncTask owner to the platform AsyncTask, forwarding background work and the
 * pre-execute and result callbacks to it. Every result passes through deliverResult, which drops
 * it if the owner's attached activity is finishing. When onPostExecute runs off the UI thread, it
 * posts delivery through the static current activity, wrapped in a UiThreadRunnable2.
 */
package app.game;

import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

public final class SimplerAsyncTaskImpl extends AsyncTask<Object, Void, Object> {

   final SimplerAsyncTask owner;

   SimplerAsyncTaskImpl(final SimplerAsyncTask owner) {
      this.owner = owner;
   }

   @Override
   protected final Object doInBackground(final Object... params) {
      if (SimplerAsyncTask.VERBOSE) {
         // startTime is taken when the owner is created, so this measures the delay from creation
         // to the start of background work.
         if (SystemClock.uptimeMillis() - owner.startTime > 5000) {
            DebugLog.warn("FourPixels", "ThreadPool exhausted? Took " + (SystemClock.uptimeMillis() - owner.startTime)
                  + "ms to start background thread, are we low on free threads?");
         }
      }
      final String caller;
      if (owner.tag != null) {
         caller = owner.tag;
      } else {
         caller = "";
      }
      if (SimplerAsyncTask.DEBUG) {
         final StringBuilder message = new StringBuilder();
         message.append("AsyncTask '").append(caller).append("', ").append(this.getClass().getName()).append(" Executing on thread: ")
                  .append(Thread.currentThread().getName()).append(":").append(Thread.currentThread().getId());
      }

      // AsyncTask hands this return value unchanged to onPostExecute.
      return owner.doInBackground2(params);
   }

   @Override
   protected final void onPostExecute(final Object result) {
      final String caller;
      if (owner.tag != null) {
         caller = owner.tag;
      } else {
         caller = "";
      }
      if (DeviceInfo.instance.debug) {
         DebugLog.warn("FourPixels", "SimplerAsyncTask.onPostExecute " + caller);
      }
      // && binds tighter than ||. With debug off on HONEYCOMB_MR2 or later, delivery is direct
      // with no thread check; otherwise it is direct only on the UI thread.
      if (!DeviceInfo.instance.debug && SdkVersion.sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2 || ThreadUtils.isOnUiThread()) {
         deliverResult(result);
      } else {
         String wrongThreadDetail = null;
         if (owner.activity != null) {
            wrongThreadDetail = ", Sending to UI-thread";
         } else {
            wrongThreadDetail = ", Running on wrong thread";
         }
         DebugLog.logHashed(owner, "onPostExecute - " + wrongThreadDetail);
         // With no current activity there is nothing to post through, so the result is delivered
         // on the current thread.
         if (SimplerAsyncTask.currentActivity != null) {
            SimplerAsyncTask.currentActivity.runOnUiThread(new UiThreadRunnable2(this, wrongThreadDetail, result));

         } else {
            deliverResult(result);
         }
      }
   }

   final void deliverResult(final Object result) {
      // activityAttached is true only when attachActivity received a non-null activity, so
      // owner.activity is non-null here; with nothing attached, delivery always goes ahead.
      if (owner.activityAttached) {
         if (owner.activity.isFinishing()) {
            return;
         }
      }
      final String caller;
      if (owner.tag != null) {
         caller = owner.tag;
      } else {
         caller = "";
      }
      if (DeviceInfo.instance.debug) {
         DebugLog.warn("FourPixels", "SimplerAsyncTask.actualonPostExecute " + caller);
      }
      owner.onPostExecute(result);
   }

   @Override
   protected final void onPreExecute() {
      owner.onPreExecute();
   }

   @Override
   protected final void onCancelled() {
      if (owner.activity != null) {
         owner.activity.isFinishing();
      }
   }
   
   
   
}
