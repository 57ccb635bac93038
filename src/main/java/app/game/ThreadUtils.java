/*
 * Thread checks. isOnUiThread compares against the main looper's thread. The check methods compare
 * the current thread ID with uiThreadId or surfaceThreadId, which other code sets, and only when
 * DEBUG is on.
 */
package app.game;

import android.os.Looper;

public final class ThreadUtils {
   public static volatile long uiThreadId;
   public static volatile long surfaceThreadId;

   public static boolean isOnUiThread() {
      return Looper.getMainLooper().getThread() == Thread.currentThread();
   }

   public static void checkUiThread() {
      // The UI check needs both the stored ID and the main looper's thread to match.
      if(DebugFlags2.DEBUG && (Thread.currentThread().getId() != uiThreadId || Looper.getMainLooper().getThread() != Thread.currentThread())) {
         new StringBuilder("Invalid thread id (").append(Thread.currentThread().getId()).append("), may only be executed on UI Thread, ui=").append(uiThreadId).append(", surface=").append(surfaceThreadId);
      }
   }

   public static void checkSurfaceThread() {
      if(DebugFlags2.DEBUG && Thread.currentThread().getId() != surfaceThreadId) {
         new StringBuilder("Invalid thread id (").append(Thread.currentThread().getId()).append("), may only be executed on surface Thread, ui=").append(uiThreadId).append(", surface=").append(surfaceThreadId);
      }
   }
}
