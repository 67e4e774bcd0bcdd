/*
 * The app widget provider for the weather widget. buildViews assembles one RemoteViews from the
 * clock, the temperature unit in WeatherSettings, the cached current weather and forecast in
 * WeatherDataCache, and the last status set through setUpdateStatus. onUpdate draws that at once
 * and starts WeatherUpdateService. requestWeather sends separate current-condition and forecast
 * requests whose listeners take the results. updateViews pushes the same views to every instance
 * of this provider.
 */
package app.theme.tasty.yummy.green.apple.us.weather;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import app.theme.detail.TimeFormatter;
import app.theme.detail.TimeLabels;
import app.theme.detail.WeatherClientFactory;
import app.theme.detail.WeatherDataCache;
import app.theme.detail.WeatherSettings;
import app.theme.detail.WidgetCounter;
import app.theme.detail.WidgetForecastListener;
import app.theme.detail.WidgetWeatherListener;
import app.theme.weather.R;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.exception.ApiKeyRequiredException;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

/**
 * The weather widget: city, temperature in the chosen unit, condition, forecast, time, date and
 * the last update's status, drawn from WeatherDataCache. WeatherUpdateService keeps it fresh.
 */
public class WeatherWidgetProvider extends AppWidgetProvider {
    static final String TAG = "WeatherWidget";

    public enum UpdateStatus {
        SUCESSED, FAILED
    }

    /**
     * Held only in process memory: it stays null, and no status text is set, until a listener
     * calls setUpdateStatus, and it is lost when the process ends.
     */
    private static UpdateStatus updateStatus;

    @Override
    public void onEnabled(Context context) {
        // The framework calls onEnabled when the first instance of this widget is added and
        // onDisabled when the last one is removed; WidgetCounter is told of both.
        WidgetCounter.onWidgetEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        WidgetCounter.onWidgetDisabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        // Draws what is cached now; the service then asks for fresh weather.
        manager.updateAppWidget(ids, buildViews(context));
        // Each onUpdate starts the service again, and its onStartCommand asks for fresh data.
        context.startService(new Intent(context, WeatherUpdateService.class));
    }

    public static void setUpdateStatus(UpdateStatus status) {
        updateStatus = status;
    }

    public static void requestWeather(Context context, String cityId) {
        WeatherClient client = WeatherClientFactory.create(context);
        try {
            client.getCurrentCondition(new WeatherRequest(cityId), new WidgetWeatherListener(context));
            // Two independent requests; each listener handles its own reply, and they may arrive
            // in either order.
            client.getForecastWeather(new WeatherRequest(cityId), new WidgetForecastListener(context));
        } catch (ApiKeyRequiredException e) {
            // The OpenWeatherMap provider asks no key; the exception is only declared.
            Log.w(TAG, e);
        }
    }

    public static RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
        TimeLabels labels = TimeLabels.getInstance();
        // Both 12- and 24-hour texts are prepared; the device setting below picks which one is
        // shown.
        labels.setTimeTexts("h:mm", "H:mm");
        labels.setAmPm(context);
        labels.setLocaleDate("EEE, MMM d");
        boolean hours24 = DateFormat.is24HourFormat(context);
        views.setTextViewText(R.id.widget_time, hours24 ? labels.getTime24h() : labels.getTime12h());
        // In 24-hour mode the AM/PM view is blanked so no stale marker stays from an earlier
        // 12-hour draw.
        views.setTextViewText(R.id.widget_am_pm, hours24 ? "" : labels.getAmPm());
        views.setTextViewText(R.id.widget_date, labels.getLocaleDate());

        String unit = WeatherSettings.getTempUnit(context.getContentResolver());
        WeatherDataCache cache = WeatherDataCache.getInstance(context);
        CurrentWeather current = cache.getCurrentWeather();
        // Without cached current weather, only the condition view gets the no-data text; city and
        // temperature keep whatever the layout holds.
        if (current != null) {
            views.setTextViewText(R.id.widget_city, current.weather.location.getCity());
            views.setTextViewText(R.id.widget_temp, temperature(current.weather.temperature.getTemp(), unit));
            views.setTextViewText(R.id.widget_condition, current.weather.currentCondition.getDescr());
        } else {
            views.setTextViewText(R.id.widget_condition, context.getString(R.string.weather_no_data));
        }
        WeatherForecast forecast = cache.getForecast();
        if (forecast != null) {
            StringBuilder days = new StringBuilder();
            for (DayForecast day : forecast.getForecast()) {
                // Each day becomes one line, for example "Mon 12°C / 20°C". The timestamp is
                // multiplied by 1000 before it is formatted with the short weekday pattern.
                days.append(TimeFormatter.format(day.timestamp * 1000, "EEE")).append(' ')
                        .append(temperature(day.forecastTemp.min, unit)).append(" / ")
                        .append(temperature(day.forecastTemp.max, unit)).append('\n');
            }
            // trim removes the newline after the last day; an empty forecast list gives an empty
            // text.
            views.setTextViewText(R.id.widget_forecast, days.toString().trim());
        }
        if (updateStatus != null) {
            views.setTextViewText(R.id.widget_status, context.getString(updateStatus == UpdateStatus.FAILED
                    ? R.string.weather_update_failed : R.string.weather_updated));
        }
        return views;
    }

    /**
     * The weather arrives in Celsius; "F" shows it in Fahrenheit.
     */
    static String temperature(float celsius, String unit) {
        // For "F", 20 °C gives 20*9/5+32 = 68, shown as "68°F"; any other unit leaves the number
        // as it is, so "C" shows "20°C". Math.round rounds halves up, so 21.5 becomes 22.
        float value = "F".equals(unit) ? celsius * 9 / 5 + 32 : celsius;
        return Math.round(value) + "°" + unit;
    }

    public static void updateViews(Context context, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Every instance of this provider gets the same views; if there are no instances, the id
        // array is empty and nothing is updated.
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, WeatherWidgetProvider.class)), views);
    }
}
