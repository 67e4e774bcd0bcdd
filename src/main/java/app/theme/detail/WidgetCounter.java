/*
 * Counts enabled widgets in a static field and shuts down WeatherUpdateService when the count
 * drops to zero.
 */
package app.theme.detail;

import android.content.Context;
import android.util.Log;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherUpdateService;

public class WidgetCounter {

    /**
     * The count is process-wide and held in memory only, so it starts again at 0 whenever the
     * process does.
     */
    private static int count = 0;

    public static void onWidgetEnabled(Context context) {
        count++;

        Log.i("WeatherUpdateService", "onWidgetEnabled count: " + count);
    }

    public static void onWidgetDisabled(Context context) {
        count--;

        Log.i("WeatherUpdateService", "onWidgetDisabled count: " + count);

        // Clamps at zero: a disable with no matching enable goes 0 → -1 → 0 and still shuts the
        // service down.
        if (count <= 0) {
            count = 0;
            WeatherUpdateService.shutdown(context);
        }
    }
}
