/*
 * Reports both uncaught crashes and exceptions the app caught itself. On a crash it frees the
 * activity's views, writes a report file through buildReport and hands it to the upload service,
 * then opens the out-of-memory or reinstall screen or passes the crash to the previous default
 * handler. Caught exceptions are deduplicated by a stack hash, and the last one is kept in static
 * fields so the next report includes it and removes its file. buildReport and setLastException
 * share the class lock.
 */
package app.game;

import android.app.Activity;
import android.util.Log;
import android.view.InflateException;

import com.google.common.base.Strings;
import com.google.common.base.Throwables;

import dk.lantevik.trace.BadInstallException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

  private static StringBuffer logBuffer = new StringBuffer(30000);
  /**
   * The most recent reported caught exception whose file still exists, paired with lastReportPath;
   * both are reset once a later report folds it in.
   */
  private static Throwable lastException;
  private static String lastReportPath;
  /**
   * Counts the earlier caught exceptions already folded into later reports; it only grows.
   */
  private static int suppressedCount;
  private static Activity lastActivity;
  /**
   * Stack hashes of caught exceptions already reported, so each distinct stack writes one report
   * file per process.
   */
  private static HashSet<Integer> reportedHashes = new HashSet<Integer>();
  private final ViewCleaner decorCleaner;
  private static long mainThreadId;
  private final Thread.UncaughtExceptionHandler defaultHandler;
  Activity activity;
  /**
   * True only for the constructor with an activity; without one the out-of-memory and reinstall
   * screens cannot be started.
   */
  private final boolean hasActivity;
  private final static SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.US);

  static {
    logBuffer.append("0");
  }

  public ExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler, Activity activity, Thread mainThread) {
    this.defaultHandler = defaultHandler;
    setActivity(activity);
    hasActivity = true;
    decorCleaner = new ViewCleaner(this);
    mainThreadId = mainThread.getId();
  }

  /**
   * Used when no activity is available: crashes are still reported, but no views are cleaned and
   * no follow-up screen is launched.
   */
  public ExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler, Thread mainThread) {
    this.defaultHandler = defaultHandler;
    activity = null;
    hasActivity = false;
    decorCleaner = null;
    mainThreadId = mainThread.getId();
  }

  /**
   * Also updates the static lastActivity that buildReport reads for its isFinishing line.
   */
  final void setActivity(Activity activity) {
    this.activity = activity;
    lastActivity = activity;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable exception) {
    try {
      final String threadName = thread.getName();

      String extra;
      boolean handleCrash;
      // The report is still written for these threads; only the view cleanup and the hand-off to a
      // screen or the previous handler depend on handleCrash.
      if (threadName.startsWith("AdWorker")) {
        // exceptions on the AdWorker thread are only handled in debug builds
        handleCrash = DeviceInfo.instance != null && DeviceInfo.instance.debug;
        extra = "******** AdWorker thread thrown an exception, do not propagate out of thread and try to continue ********";
      } else {
        extra = "";
        handleCrash = true;
      }

      if (handleCrash) {
        // clear the logBuffer to save memory
        logBuffer = null;

        // Try to remove the views so they can be garbage collected
        if (decorCleaner != null) {
          // Activity.runOnUiThread runs the cleaner at once when called on the UI thread, so a
          // crash there finds done already true.
          activity.runOnUiThread(decorCleaner);

          final boolean cleaned;
          // done is read under the same lock the cleaner sets it under, so a notify sent before
          // this wait starts is not missed.
          synchronized (decorCleaner) {
            if (!this.decorCleaner.done) {
              try {
                // Waits at most five seconds; if the UI thread is stuck, the cleaner is then run
                // directly on this thread.
                this.decorCleaner.wait(5000);
              } catch (InterruptedException e) {
              }
            }
            cleaned = this.decorCleaner.done;
          }
          if (!cleaned) {
            try {
              this.decorCleaner.owner.decorCleaner.run();
            } catch (Throwable t) {
            }
          }
        }
      }

      // Run the garbage collector to free the removed views
      System.gc();
      System.gc();

      try {
        DebugLog.errorPair("GameCo", "Crashed due to exception ", exception);
      } catch (Throwable t) {
      }

      // Both checks need an activity, because the follow-up screens are started from it.
      final boolean isOutOfMemory = hasActivity && isOutOfMemory(exception);
      // An InflateException counts only when no OutOfMemoryError is in its cause chain; that case
      // goes to the out-of-memory screen instead.
      final boolean isBadInstall = hasActivity && (isBadInstall(exception) || isInflateError(exception));

      try {
        final boolean showContinueButton = isOutOfMemory || isBadInstall;
        // Build a report and display a simple error dialog after it
        buildReport(exception, false, showContinueButton, threadName, extra);
      } catch (Exception reportException) {
        DebugLog.errorPair("GameCo", "Exception during exceptionHandling: ", reportException);
        // If the report fails, that failure goes to the previous handler, and the crash handling
        // below still runs.
        defaultHandler.uncaughtException(thread, reportException);
      }

      // When handleCrash is false, as for a release-build AdWorker crash, nothing below runs and
      // the thread simply ends.
      if (handleCrash) {
        // Launch into the final OutOfMemory or BadInstall screen

        if (isOutOfMemory) {
          // Out of memory is tested first, so it wins when a bad install also matched; both screen
          // runnables finish the activity and kill the process.
          final Activity finalActivity = activity;
          logBuffer = null;
          finalActivity.runOnUiThread(new OutOfMemoryRunnable(finalActivity));
        } else if (isBadInstall) {
          final Activity finalActivity = activity;
          finalActivity.runOnUiThread(new ReinstallRunnable(finalActivity));
        } else {
          defaultHandler.uncaughtException(thread, exception);
        }

      }

    } catch (final Throwable t) {
      /**
       * Exception is made so bad that it makes this code crash
       * Lets just show the default crash report since we likely cannot report this
       */
      try {
        // If defaultHandler is null or throws here, the process is killed and exits with code 10.
        defaultHandler.uncaughtException(thread, exception);
        defaultHandler.uncaughtException(thread, t);
      } catch (final Throwable t2) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
      }
    }
  }

  /**
   * Walks the cause chain, so a BadInstallException wrapped at any depth counts.
   */
  private boolean isBadInstall(Throwable throwable) {
    if (throwable instanceof BadInstallException) {
      return true;
    }
    if (throwable.getCause() != null) {
      return isBadInstall(throwable.getCause());
    }
    return false;
  }

  private boolean isInflateError(Throwable throwable) {
    if (throwable instanceof InflateException && !isOutOfMemory(throwable)) {
      return true;
    }
    if (throwable.getCause() != null) {
      return isInflateError( throwable.getCause() );
    }
    return false;
  }

  private boolean isOutOfMemory(Throwable exception) {
    if (exception instanceof OutOfMemoryError) {
      return true;
    }
    if (exception.getCause() != null) {
      return isOutOfMemory(exception.getCause());
    }
    return false;
  }

  /**
   * Reports an exception that was caught and handled.
   */
  public static void handleCaughtException(final Throwable t) {
    final DeviceInfo deviceInfo = DeviceInfo.instance;

    // Log it to Crashlytics
    if (ExceptionHandlerManager.isInitialized()) {
      // Every caught exception reaches Crashlytics, but only one with a new stack hash writes a
      // report file.
      CrashReporter.logException(t);

      boolean shouldReport = true;
      int hash = 0;
      Throwable innerT = t;
      // Sums the string hash codes of all frames, then multiplies by 3 before moving to the cause.
      // Frames a and b with a cause holding frame c give ((a + b) * 3 + c) * 3; int overflow just
      // wraps.
      do {
        final StackTraceElement[] ste = innerT.getStackTrace();
        for (int i = 0; i < ste.length; i++) {
          hash += ste[i].toString().hashCode();
        }
        innerT = innerT.getCause();
        hash *= 3;
      } while (innerT != null);

      if (reportedHashes.contains(hash)) {
        shouldReport = false;
      } else {
        reportedHashes.add(hash);
      }

      if (shouldReport) {
        // clear the logBuffer to save memory
        logBuffer = null;

        System.gc();

        DebugLog.error("GameCo", "reporting caught exception " + t);
        final String path = buildReport(t, true, false, "", "");
        // Remembering it lets the next report of any kind include this trace and delete its file.
        setLastException(t, path);
      }
    }

    // Runs whether or not the manager is initialized; a null DeviceInfo.instance skips the
    // rethrow.
    if (deviceInfo != null && (deviceInfo.debug || deviceInfo.knownDevice)) {
      // For debug/test version we really want to see the exceptions:
      Throwables.propagateIfInstanceOf(t, RuntimeException.class);
      Throwables.propagateIfInstanceOf(t, Error.class);
      // Checked exceptions are wrapped to force a crash

      throw new RuntimeException(t);
    }
  }

  /**
   * Locks on the class while the report text is built, so the values in the static
   * variables are updated consistently.
   *
   * @param caughtStatus if true, we are logging an exception we caught, otherwise we are
   *                     in the app crash handler
   * @return report path
   */
  private static String buildReport(Throwable exception, boolean caughtStatus, final boolean secondarycaughtStatus, final String threadName, final String extra) {
    // The report text is built in memory first and written after eight header lines that
    // StacktraceSender reads back by position.
    final StringWriter sw = new StringWriter(1024);
    final PrintWriter pw = new PrintWriter(sw);
    // Same class lock as the static synchronized setLastException, so lastException and
    // lastReportPath are read and reset together.
    synchronized (ExceptionHandler.class) {
      if (caughtStatus) {
        if (secondarycaughtStatus) {
          pw.append("************ Caught exception - shown OutOfMemory or BadInstall dialog: ************\n");
        } else {
          pw.append("************ Caught exception: ************\n");
        }
      } else {
        if (lastException != null) {
          pw.append("!!!!!!!!!!!! Crashed - Failed with exception after an exception was caught and handled ");
          if (secondarycaughtStatus) {
            pw.append("(shown OutOfMemory or BadInstall dialog)");
          }
          pw.append("\n");
        } else {
          pw.append("!!!!!!!!!!!! Crashed");
          pw.append("\n");
        }
      }
      // Digits in the thread name are replaced so that similar threads group together
      if (!Strings.isNullOrEmpty(threadName)) {
        pw.append("Thread name: '");
        // For example "pool-12-thread-3" becomes "pool-X-thread-X".
        pw.append(threadName.replaceAll("[0-9]+", "X"));
        pw.append("'\n");
      }

      String hash = AppSignature.getSignatureHash(ExceptionHandlerManager.appContext);
      pw.append("Certificate: ");
      pw.append(hash);
      pw.append("\n");

      if (!Strings.isNullOrEmpty(extra)) {
        pw.append(extra);
        pw.append("\n");
      }
      if (lastActivity != null) {
        try {
          pw.append("### Activity.isFinishing()=");
          pw.append(Boolean.toString(lastActivity.isFinishing()));
          pw.append("\n");
        } catch (Throwable t) {
          pw.append("### unable to do sActivity.isFinishing(): ");
          t.printStackTrace(pw);
        }
      }
      exception.printStackTrace(pw);

      // Only caught-exception reports set this, so a crash or a second caught exception carries
      // the earlier trace along.
      if (lastException != null) {
        final String message = "Caught new exception ("
            + exception.getClass().getSimpleName() +
            ") after handling previous exception: "
            + lastException.getClass().getSimpleName();
        pw.append("\nCaught and attempted to handle exception");

        if (suppressedCount > 0) {
          pw.append(" (not showing " + suppressedCount + " other caught exceptions)");
        }
        pw.append(":\n");
        lastException.printStackTrace(pw);

        // the previous exception is included in this report, so its own report file is removed
        try {
          (new File(lastReportPath)).delete();
        } catch (Exception e) {
          // ignore any exception
        }

        // Resetting here means each earlier exception is folded into exactly one later report.
        setLastException(null, null);
        suppressedCount++;
      }
    }
    // Report name format: packageName_v<version>_yyyy-MM-dd_HH_mm_ss_<millis>.stacktrace
    final String reportName = AppInfo.packageName + "_v" + AppInfo.versionCode + "_" +
                              fileDateFormat.format(new Date(System.currentTimeMillis())) + "_" +
                              System.currentTimeMillis() + ".stacktrace";

    // AppInfo.filesPath is set by ExceptionHandlerManager during setup; before that it is null and
    // the path begins with "null".
    final String reportPath = AppInfo.filesPath + File.separator + reportName;
    (new File(AppInfo.filesPath)).mkdir();
    new StringBuilder("Writing unhandled exception to: ").append(reportPath).append(", exception: ")
        .append(exception.getClass().getName()).append(", caughtStatus=").append(caughtStatus);

    // Write the stack trace to the report file
    try {
      BufferedWriter writer = new BufferedWriter(
          new FileWriter(reportPath), 8192);
      // Header order is fixed: Android version, app version, manufacturer, model, product, extra
      // info, renderer, version type. StacktraceSender maps fields by line number, so any change
      // must be made in both places.
      writer.write(AppInfo.androidVersion + "\n");
      writer.write(AppInfo.appVersion + "\n");
      writer.write(AppInfo.manufacturer + "\n");
      writer.write(AppInfo.model + "\n");
      writer.write(AppInfo.product + "\n");
      writer.write(AppInfo.extraInfo + "\n");
      if (AppInfo.usingOpenGl) {
        writer.write("OpenGL\n");
      } else {
        writer.write("Canvas\n");
      }
      writer.write(AppInfo.versionType + "\n");
      writer.write(sw.toString());
      writer.flush();
      writer.close();
    } catch (Exception e) {
      e.printStackTrace();
      // A write failure only logs the text; the upload service is still started for this file
      // name.
      Log.e("GameCo", "Failed to write exception" + sw.toString());
    }

    ExceptionHandlerManager.sendStoredStacktraces(new String[]{reportName});

    return reportPath;
  }

  private static synchronized void setLastException(Throwable lastException, String lastReportPath) {
    ExceptionHandler.lastException = lastException;
    ExceptionHandler.lastReportPath = lastReportPath;
  }

}
