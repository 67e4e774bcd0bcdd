package app.theme.detail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats an instant with a SimpleDateFormat pattern, in the default or the given locale.
 */
public class TimeFormatter {

    public static String format(long millis, String pattern) {
        return format(millis, pattern, Locale.getDefault());
    }

    public static String format(long millis, String pattern, Locale locale) {
        // A new SimpleDateFormat on each call, because that class is not thread-safe; the default
        // time zone applies.
        return new SimpleDateFormat(pattern, locale).format(new Date(millis));
    }
}
