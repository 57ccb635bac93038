/*
 * Uploads crash report files in the background for ExceptionHandlerService, then stops the service
 * for the start request that created this task. Each file is read line by line: the first eight
 * lines, written by ExceptionHandler.buildReport, become named form fields and the rest becomes
 * the stack trace text. The fields are posted as a UTF-8 form, and a file is deleted only after
 * its post completes without an exception, so failed files stay for a later run.
 */
package app.game;

import android.util.Log;

import dk.lantevik.trace.ExceptionHandlerService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class StacktraceSender extends SimplerAsyncTask {

  final ExceptionHandlerService service;
  final String directory;
  final String[] files;
  final String packageName;
  /**
   * The start id of the service request this task serves; only that request is ended when the task
   * finishes.
   */
  final int startId;

  public StacktraceSender(final ExceptionHandlerService service, final String directory, final String[] files, final String packageName, final int startId) {
    this.service = service;
    this.directory = directory;
    this.files = files;
    this.packageName = packageName;
    this.startId = startId;
  }

  @Override
  protected final Object doInBackground2(final Object[] Void) {
    return this.sendStacktraces();
  }

  @Override
  protected final void onPostExecute(final Object Void) {
    // Service.stopSelf(int) stops the service only if no newer start request has arrived, so
    // uploads started later keep it running.
    service.stopSelf(startId);
  }

  private Void sendStacktraces() {
    final String directory = this.directory;
    final String[] files = this.files;
    final String packageName = this.packageName;

    try {
      // A null array is treated like an empty one: the count is logged and nothing is sent.
      final int numFiles = files != null ? files.length : 0;
      Log.w("GameCo", "Found " + numFiles + " stacktrace(s)");

      if (files != null && numFiles > 0) {

        for (int j = 0; j < files.length; j++) {
          final String filename = directory + File.separator + files[j];
          Log.w("GameCo", "Reading stacktrace from filename:" + filename);

          final String[] reportNameSplitted = files[j].split("-");
          final String statckVersion = reportNameSplitted[0];
          new StringBuilder("Stacktrace in file '").append(filename).append("' belongs to version ").append(statckVersion);


          final StringBuilder text = new StringBuilder();
          // An IOException while opening or reading any file is caught outside the loop, so the
          // remaining files are not sent in that run.
          final BufferedReader br = new BufferedReader(new FileReader(filename));
          String line;
          String text2 = null;
          String VER_CODE = null;
          String DEVICE_MANUF = null;
          String PHONE_MODEL = null;
          String DEVICE_PRODUCT = null;
          String PHONE_GLRENDERER = null;
          String ANDROID_VERSION = null;
          String GAME_RENDER = null;
          int lineNr = 0;
          while ((line = br.readLine()) != null) {
            switch (lineNr) {
              case 0:
                ANDROID_VERSION = line;
                break;
              case 1:
                VER_CODE = line;
                break;
              case 2:
                DEVICE_MANUF = line;
                break;
              case 3:
                PHONE_MODEL = line;
                break;
              case 4:
                DEVICE_PRODUCT = line;
                break;
              case 5:
                PHONE_GLRENDERER = line;
                break;
              case 6:
                GAME_RENDER = line;
                break;
              case 7:
                text2 = line;
                break;
              default:
                text.append(line);
                // Line breaks are added back with the platform separator, since readLine strips
                // them.
                text.append(System.getProperty("line.separator"));
                break;
            }
            lineNr++;
          }
          br.close();

          // A file shorter than nine lines gives an empty stack trace, and any missing header line
          // stays null.
          String stackTrace = text.toString();
          Log.w("GameCo", "Transmitting stack trace: " + stackTrace);

          DefaultHttpClient httpClient = new DefaultHttpClient();
          HttpPost httpPost = new HttpPost("http://crashreports.example/stacktraces/server.php");
          List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
          nameValuePairs.add(new BasicNameValuePair("package_name", packageName));
          nameValuePairs.add(new BasicNameValuePair("package_version", VER_CODE));
          nameValuePairs.add(new BasicNameValuePair("phone_manuf", DEVICE_MANUF));
          nameValuePairs.add(new BasicNameValuePair("phone_model", PHONE_MODEL));
          nameValuePairs.add(new BasicNameValuePair("phone_product", DEVICE_PRODUCT));
          nameValuePairs.add(new BasicNameValuePair("phone_glrend", PHONE_GLRENDERER));
          nameValuePairs.add(new BasicNameValuePair("game_render", GAME_RENDER));
          nameValuePairs.add(new BasicNameValuePair("android_version", ANDROID_VERSION));
          nameValuePairs.add(new BasicNameValuePair("ver_type", text2));
          nameValuePairs.add(new BasicNameValuePair("stacktrace", stackTrace));
          Log.w("GameCo", "Exception value pairs sent to server: " + nameValuePairs);
          try {
            // Encoding and network failures are caught per file below, so the loop moves on and
            // that file is kept.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);

            // for debugging build the output URL
            StringBuffer debugFixedUrl = new StringBuffer();
            for (NameValuePair v : nameValuePairs) {
              debugFixedUrl.append(debugFixedUrl.length() > 0 ? "&" : "?");
              debugFixedUrl.append(v.getName());
              debugFixedUrl.append("=");
              debugFixedUrl.append(v.getValue());
            }
            // A full URL with all params on a single line
            final String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
            new StringBuilder("ExcUrlFull: http://crashreports.example/stacktraces/server.php").append(debugFixedUrl.toString());
            new StringBuilder("ExcUrlFull: http://crashreports.example/stacktraces/server.php").append(debugFixedUrl.toString());
            new StringBuilder("ExcResponse: '").append(responseString).append("'");

            // Delete the file after it was sent
            try {
              final File deleteMe = new File(filename);
              deleteMe.delete();
            } catch (final Exception e) {
              Log.e("GameCo", "Error removing file: " + filename, e);
            }
          } catch (Exception eee) {
            if (ExceptionHandlerManager.debugEnabled) {
              Log.e("GameCo", "Failed to transmit stacktrace from file: " + filename, eee);
            }
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Always null; onPostExecute needs no result.
    return null;
  }


}
