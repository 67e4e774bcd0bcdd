package app.theme.detail;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

/**
 * The weather widget's settings, kept in Settings.System through the given ContentResolver:
 * the location ("name,id", or a name alone), the temperature unit ("C" or "F") and the update
 * frequency in minutes ("-1" for never).
 */
public class WeatherSettings {
    /**
     * Stored in Settings.System, not in the app's preferences, so the values outlive this process.
     */
    private static final String LOCATION = "app_theme_weather_location";
    private static final String TEMP_UNIT = "app_theme_weather_temp_unit";
    private static final String FREQUENCY = "app_theme_weather_frequency";

    public static void setLocation(ContentResolver resolver, String location) {
        Settings.System.putString(resolver, LOCATION, location);
    }

    public static String getLocation(ContentResolver resolver) {
        return Settings.System.getString(resolver, LOCATION);
    }

    public static Uri getLocationUri() {
        // The URI that LocationTracker observes.
        return Settings.System.getUriFor(LOCATION);
    }

    /**
     * The city id of a "name,id" location; null when none is stored or it is a name alone.
     */
    public static String getCityId(ContentResolver resolver) {
        String location = getLocation(resolver);
        // Splits at the last comma, so "Paris, TX,12" gives "12", while "Paris" alone gives null.
        int comma = location == null ? -1 : location.lastIndexOf(',');
        return comma < 0 ? null : location.substring(comma + 1);
    }

    public static void setTempUnit(ContentResolver resolver, String unit) {
        Settings.System.putString(resolver, TEMP_UNIT, unit);
    }

    public static String getTempUnit(ContentResolver resolver) {
        String unit = Settings.System.getString(resolver, TEMP_UNIT);
        // Celsius when nothing is stored.
        return unit == null ? "C" : unit;
    }

    public static void setUpdateFrequency(ContentResolver resolver, String minutes) {
        Settings.System.putString(resolver, FREQUENCY, minutes);
    }

    public static String getUpdateFrequency(ContentResolver resolver) {
        String minutes = Settings.System.getString(resolver, FREQUENCY);
        // Updates hourly when nothing is stored.
        return minutes == null ? "60" : minutes;
    }
}
