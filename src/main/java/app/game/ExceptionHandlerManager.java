/*
 * Installs ExceptionHandler as the process-wide default handler once, recording the app context,
 * the report directory and the version type in AppInfo. Later calls only swap in the new activity
 * when the registered one is gone or finishing. Report files left from earlier runs are handed to
 * ExceptionHandlerService for upload, and ExceptionHandler reuses the same service start through
 * sendStoredStacktraces for each new report.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import dk.lantevik.trace.ExceptionHandlerService;

import java.io.File;

public final class ExceptionHandlerManager  {

  private static ExceptionHandler handler;

  /**
   * Used by buildReport for the certificate hash and by sendStoredStacktraces to start the
   * service; null until initHandler runs.
   */
  static Context appContext;

  public final static boolean debugEnabled = true;
  /**
   * Set at the start of initHandler, before any step that can fail, so it stays true even when
   * setup throws.
   */
  private static boolean initialized = false;

  static boolean isInitialized() {
    return initialized;
  }

  /**
   * Returns true only when this call installed the handler and found unsent report files.
   */
  public static boolean initFromActivity(final Activity activity) {
    return initHandler(activity.getApplicationContext(), activity);
  }

  public static void setExtraInfo(String extraInfo) {
    AppInfo.extraInfo = extraInfo;
  }

  private static boolean initHandler(final Context contextParam, final Activity activity) {
    boolean hasStacktraces = true;
    boolean result = false;

    // Thrown before the try block, unlike the failures below, which are caught and logged.
    if (contextParam == null) {
      throw new IllegalArgumentException("context was null");
    }

    initialized = true;

    // note that the context could leak if it is an activity or service
    appContext = contextParam;

    final Thread mainThread = Thread.currentThread();

    try {
      if (handler != null) {
        final Activity sActivity = handler.activity;
        // A registered activity that is still live keeps its place; the new one is ignored.
        if (sActivity == null || sActivity.isFinishing()) {
          handler.setActivity(activity);
        } else {
          new StringBuilder("ExceptionHandler: NOT overwriting handler for old activity ").append(sActivity)
              .append(", new activity is ").append(activity);
        }
      } else {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        new StringBuilder("Registering exceptions handler from activity ").append(activity);

        if (DeviceInfo.instance == null) {
          // Caught by the catch below, so setup stops without installing a handler and returns
          // false.
          throw new IllegalStateException("AVI not initialized yet");
        }

        // Configure additional apk specific information
        AppInfo.versionType = contextParam.getResources().getString(StringRes.versionType);

        // Debug builds before Lollipop with writable external storage keep reports in a "gameco"
        // folder there; all others use the internal files directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && DeviceInfo.instance.debug && DeviceUtil.isExternalStorageWritable()) {
          final String externalDir = DeviceUtil.getExternalStoragePath();
          AppInfo.filesPath = externalDir + File.separator + "gameco";
        } else {
          File file = contextParam.getFilesDir();
          if (file != null) {
            AppInfo.filesPath = file.getAbsolutePath();  // Save the path for everyone
          }
        }

        new StringBuilder("APP_VERSION: ").append(AppInfo.appVersion);
        new StringBuilder("APP_PACKAGE: ").append(AppInfo.packageName);
        new StringBuilder("FILES_PATH: ").append(AppInfo.filesPath);

        // ensure that the files directory exists
        File file = contextParam.getFilesDir();
        String path = null;
        if (file != null) {
          path = file.getAbsolutePath();
        }
        final File targetDir = new File(path + File.separator);
        targetDir.mkdir();
        final String[] stacktraces = targetDir.list(new StacktraceFilenameFilter());
        if (stacktraces != null && stacktraces.length > 0) {
          // we have unsent stacktraces on the phone
          startExceptionService(contextParam, stacktraces);
        } else {
          hasStacktraces = false;
        }

        final ExceptionHandler newHandler;
        if (activity != null) {
          newHandler = new ExceptionHandler(defaultHandler, activity, mainThread);
        } else {
          // uncaught exceptions will cause a crash report, but we
          // cannot display the OutOfMemory or BadInstall dialogs
          newHandler = new ExceptionHandler(defaultHandler, mainThread);
        }
        // The previous default handler is kept inside the new one, which falls back to it.
        Thread.setDefaultUncaughtExceptionHandler(newHandler);
        handler = newHandler;
        if (defaultHandler != null) {
          new StringBuilder("default handler class=").append(defaultHandler.getClass().getName());
        }
        result = hasStacktraces;
      }
    } catch (Exception e) {
      if (debugEnabled) {
        DebugLog.errorPair("GameCo", "Failure initializing exception handler", e);
      }
    }
    return result;
  }

  /**
   * Passes the package name, AppInfo.filesPath and the bare file names as the extras appPackage,
   * filesPath and filesList.
   */
  private static void startExceptionService(Context contextParam, String... filenames) {
    Intent intent = new Intent(contextParam, ExceptionHandlerService.class);
    intent.putExtra("appPackage", AppInfo.packageName);
    intent.putExtra("filesPath", AppInfo.filesPath);
    intent.putExtra("filesList", filenames);
    contextParam.startService(intent);
  }

  /**
   * Needs appContext, so it works only after initHandler has run.
   */
  static void sendStoredStacktraces(String... filenames) {
    startExceptionService(appContext, filenames);
  }

}
