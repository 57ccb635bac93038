/*
 * Carries a task result to the UI thread for SimplerAsyncTaskImpl.deliverResult. If it runs off
 * the UI thread, it reports an IllegalStateException that includes message, then still delivers.
 */
package app.game;

final class UiThreadRunnable2 implements Runnable {
   final String message;
   final Object result;
   final SimplerAsyncTaskImpl outer;

   UiThreadRunnable2(SimplerAsyncTaskImpl simplerAsyncTaskImpl, final String message, final Object result) {
      this.outer=simplerAsyncTaskImpl;
      this.message=message;
      this.result=result;
   }

   @Override
   public final void run() {
      if (!ThreadUtils.isOnUiThread()) {
         ExceptionHandler.handleCaughtException(new IllegalStateException("BAD STILL Not UI thread: "
               + Thread.currentThread().getName() + message + ", running class: " + outer.owner.getClass().getName()));
      }
      outer.deliverResult(result);
   }
}
