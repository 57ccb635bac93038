package app.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import dk.lantevik.util.MersenneTwisterRandom;
import dk.lantevik.util.XorShiftRandom;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

/**
 * Misc utilities for devices.
 * 
 */
public final class DeviceUtil {

   /**
    * Format for timestamps.
    */
   public static DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.GERMAN);

   /**
    * Alternative format for timestamps.
    */
   public static DateFormat timestampFormatAlt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.GERMAN);

   /**
    * The default pseudorandom number generator use.
    */
   @Deprecated
   public static final XorShiftRandom legacyRandom = XorShiftRandom.INSTANCE;
   
   /**
    * The default pseudorandom number generator use.
    */
   public static final XorShiftRandom random = XorShiftRandom.INSTANCE;

   /**
    * The java.util.Random number generator.
    */
   public static final Random javaRandom = new Random();

   /**
    * The fancy pseudorandom generator.
    */
   public static final MersenneTwisterRandom mersenneRandom = new MersenneTwisterRandom(System.nanoTime());

   /**
    * Checks whether the device currently has a network connection. It does not check if the internet is really working.
    * 
    * @return true if is has a connection and false otherwise.
    */
   public static boolean isNetworkConnected(Context context) {
      boolean connectionOK = false;

      final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // Null when there is no active network, which is treated as disconnected.
      final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
      if (activeNetwork != null && activeNetwork.isConnected()) {
         connectionOK = true;
      }
      return connectionOK;
   }

   /**
    * Returns the absolute path to the primary external storage directory.
    * 
    * @return the absolute path of the primary external storage directory.
    */
   public static String getExternalStoragePath() {
      return Environment.getExternalStorageDirectory().getAbsolutePath();
   }

   /**
    * Check if the external storage device is writable.
    * 
    * @return true if it is false otherwise.
    */
   public static boolean isExternalStorageWritable() {
      final String state = Environment.getExternalStorageState();
      return state.equals(Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory().canWrite();
   }

   /**
    * Maps a number into the given range based on the unique number provided (eg deviceId).
    * 
    * @param floor the lowest number allowed (inclusive).
    * @param ceil the highest number allowed (inclusive).
    * @param value typically a high number like deviceId.
    * @return a number derived from value, offset by floor.
    */
   public static int randomInRange(int floor, int ceil, final long value) {

      // Large ranges can overflow int when doubled.
      ceil = ceil - floor;
      ceil *= 2;
      ceil++;
      final int offset = ceil / 2;
      
      // The range width is doubled, plus one, so |value % n - offset| folds back into [0,
      // ceil-floor]. E.g. floor 0, ceil 2, value 7: n=5, offset 2, |7%5-2| = 0. A negative value
      // is first brought into [0, n).
      return (int) (Math.abs((value % ceil + ceil) % ceil - offset) + floor);
   }
}
