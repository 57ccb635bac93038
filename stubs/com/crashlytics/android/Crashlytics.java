// Stands in for the Crashlytics crash-reporting kit (com.crashlytics.android.Crashlytics); no crash service here,
// so keys, log lines and exceptions are dropped.
package com.crashlytics.android;

public class Crashlytics {

    public static void setString(String key, String value) {
    }

    public static void setBool(String key, boolean value) {
    }

    public static void setInt(String key, int value) {
    }

    public static void setFloat(String key, float value) {
    }

    public static void log(String message) {
    }

    public static void logException(Throwable throwable) {
    }
}
