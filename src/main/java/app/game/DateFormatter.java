/*
 * Formats a date with a caller-supplied pattern in the US locale, optionally in a named time zone.
 * A pattern that SimpleDateFormat rejects gives "error", except in debug builds, which rethrow it.
 */
package app.game;

import com.google.common.base.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {
    public static String formatDate(final Date date, final String pattern, final String timeZoneIdOrNull) {
        try {
            // Building a new formatter on each call means no SimpleDateFormat instance is shared
            // between threads.
            final SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
            if (!Strings.isNullOrEmpty(timeZoneIdOrNull)) {
                // Null or empty keeps the default zone, and TimeZone.getTimeZone maps an unknown
                // id to GMT rather than failing.
                formatter.setTimeZone(TimeZone.getTimeZone(timeZoneIdOrNull));
            }
            return formatter.format(date);
        }
        catch (IllegalArgumentException ex) {
            DebugLog.errorPair("FourPixels", "DateFormatter does not accept server format!", ex);
            if (DeviceInfo.instance.debug) {
                throw new RuntimeException("Date problem", ex);
            }
            return "error";
        }
    }
}
