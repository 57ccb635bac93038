package dk.lantevik.androidapi11;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * AsyncTask executor calls added in API level 11, with the game's two thread pools.
 */
public class AsyncTaskSdk11 {
    /** Start-up loading and other CPU work, one task at a time. */
    public static final Executor computationExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    /** Network requests. */
    public static final Executor networkExecutor = AsyncTask.THREAD_POOL_EXECUTOR;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void executeOnExecutor(AsyncTask task, Executor executor, Object... params) {
        // A task can be executed only once; a second call throws IllegalStateException. params
        // reach doInBackground unchecked.
        task.executeOnExecutor(executor, params);
    }

    public static void executeOnExecutor(Executor executor, Runnable runnable) {
        executor.execute(runnable);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void executeOnSerialExecutor(AsyncTask task, Object... params) {
        // SERIAL_EXECUTOR runs tasks one at a time, in submission order, across the whole process.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
    }
}
