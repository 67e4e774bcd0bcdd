/*
 * Handles current-weather results for the widget. On success it records SUCESSED, caches the
 * weather in WeatherDataCache and redraws. A weather error records FAILED and redraws. A
 * connection error redraws and leaves the status as it was.
 */
package app.theme.detail;

import android.content.Context;
import android.widget.RemoteViews;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherWidgetProvider;

import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;

public final class WidgetWeatherListener  implements com.survivingwithandroid.weather.lib.WeatherClient.WeatherEventListener {
    final Context context;

    public WidgetWeatherListener(Context context) {
        this.context = context;
    }

    @Override
    public void onWeatherRetrieved(CurrentWeather currentWeather) {
        WeatherWidgetProvider.setUpdateStatus(WeatherWidgetProvider.UpdateStatus.SUCESSED);
        WeatherDataCache.getInstance(this.context).setCurrentWeather(currentWeather);
        RemoteViews view = WeatherWidgetProvider.buildViews(this.context);
        // On success, views are pushed only when buildViews returned some.
        if (view != null) {
            WeatherWidgetProvider.updateViews(this.context,view);
        }
    }

    @Override
    public void onWeatherError(WeatherLibException wle) {
        WeatherWidgetProvider.setUpdateStatus(WeatherWidgetProvider.UpdateStatus.FAILED);
        RemoteViews view = WeatherWidgetProvider.buildViews(this.context);
        WeatherWidgetProvider.updateViews(this.context,view);
    }

    @Override
    public void onConnectionError(Throwable t) {
        // The status is not changed here, so it keeps the value from the previous result.
        RemoteViews view = WeatherWidgetProvider.buildViews(this.context);
        WeatherWidgetProvider.updateViews(this.context,view);
    }
}
