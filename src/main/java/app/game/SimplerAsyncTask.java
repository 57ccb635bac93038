package app.game;

import android.app.Activity;
import android.os.SystemClock;

import dk.lantevik.androidapi11.AsyncTaskSdk11;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * An AsyncTask that is harder to leak since the result delivery is skipped if the activity is finished.
 */
@SuppressWarnings("deprecation")
public abstract class SimplerAsyncTask<Params, Result> {
   /**
    * Both flags are read once at class load, so later changes to the debug settings have no effect
    * here.
    */
   static final boolean VERBOSE = DeviceInfo.instance.debug;
   /**
    * The activity this was last executed on.
    */
   Activity activity;
   /**
    * Recorded separately from activity so delivery can tell an explicit null attachment apart.
    */
   boolean activityAttached;
   /**
    * Shared by all tasks, used to post results to the UI thread when they finish on another
    * thread.
    */
   static Activity currentActivity;
   /**
    * Set at construction, not at execute, so the background start-delay warning counts any time
    * before execution too.
    */
   final long startTime = SystemClock.uptimeMillis();
   /**
    * Each owner has a single worker; Android runs a given AsyncTask instance only once.
    */
   public SimplerAsyncTaskImpl worker = new SimplerAsyncTaskImpl(this);
   public static final boolean DEBUG = DebugLog.flagN;
   
   /**
    * User visible tag string for debugging.
    */
   public String tag;
   
   /**
    * Runs in the background.
    */
   protected abstract Result doInBackground2(Params... params);

   /**
    * Runs on UI-thread before the background work is started.
    */
   protected void onPreExecute() {

   }

   /**
    * Runs on UI-thread after the background work has finished. Will not run if the activity is finished.
    */
   protected void onPostExecute(final Result result) {
   }

   /**
    * Executes this AsyncTask.
    * 
    * @param activity the activity to attach to, may be null.
    * 
    * @param params the parameters passed to {@link #doInBackground2(Object[])}.
    */
   public final void execute(final Activity activity, final Params... params) {
       if (activity != null) {
           activity.isFinishing();
       }
       
      if (DEBUG) {
         // The cast assumes the network executor is a ThreadPoolExecutor; otherwise debug builds
         // throw here.
         logExecutor((ThreadPoolExecutor) AsyncTaskSdk11.networkExecutor);
      }
      // Attaches before submitting so the finishing check sees this activity even if the work
      // completes at once.
      attachActivity(activity);
      AsyncTaskSdk11.executeOnExecutor(worker, AsyncTaskSdk11.networkExecutor, params);
   }

   public static void logExecutor(final ThreadPoolExecutor exe) {
      if (exe != null) {
         DebugLog.warn("FourPixels", "AsyncTask: " + exe + ",active" + exe.getActiveCount() + ",completed" + exe.getCompletedTaskCount() + ",core" + exe.getCorePoolSize() + ",largest" + exe.getLargestPoolSize() + ",max"
               + exe.getMaximumPoolSize() + ",pool" + exe.getPoolSize() + ",taskCount" + exe.getTaskCount());
      }
   }

   /**
    * Executes a runnable in the thread pool. Note that no attaching of activities will queued tasks cannot be cancels etc.
    * 
    * @param task the runnable.
    */
   public static final void executeRunnable(final Runnable task) {
      if (DEBUG) {
         logExecutor((ThreadPoolExecutor) AsyncTaskSdk11.networkExecutor);
      }
      AsyncTaskSdk11.executeOnExecutor(AsyncTaskSdk11.networkExecutor, task);
   }

   /**
    * Sets the current activity statically if there is none or the current one is finishing.
    * 
    * @param activity the activity to set as current.
    */
   public static void setCurrentActivity(final Activity activity) {
      if (activity != null) {
         // An existing current activity is replaced only once it is finishing, so a newer live
         // activity does not displace a live one.
         if (SimplerAsyncTask.currentActivity == null || SimplerAsyncTask.currentActivity.isFinishing()) {
            SimplerAsyncTask.currentActivity = activity;
         }
      }
   }

   /**
    * Attaches this object to the given activity. Result delivery will be skipped if the activity is finished.
    * 
    * @param act the activity to attach to.
    */
   public final void attachActivity(final Activity act) {
      this.activity = act;
      setCurrentActivity(act);
      // A null activity means results are always delivered.
      activityAttached = act != null;
   }
}
