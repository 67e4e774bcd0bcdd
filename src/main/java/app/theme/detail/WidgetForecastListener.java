/*
 * Handles forecast results for the widget. A forecast is cached in WeatherDataCache, the status is
 * set to SUCESSED and the widget is redrawn. A weather error or a connection error sets FAILED and
 * redraws. Every path rebuilds the views through WeatherWidgetProvider after it updates the
 * status.
 */
package app.theme.detail;

import android.content.Context;
import android.widget.RemoteViews;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherWidgetProvider;

import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;

public final class WidgetForecastListener  implements com.survivingwithandroid.weather.lib.WeatherClient.ForecastWeatherEventListener {
    final Context context;

    public WidgetForecastListener(Context context) {
        this.context = context;
    }

    @Override
    public void onWeatherRetrieved(WeatherForecast weatherForecast) {
        // The cache is written first, and buildViews runs after it.
        WeatherDataCache.getInstance(this.context).setForecast(weatherForecast);
        WeatherWidgetProvider.setUpdateStatus(WeatherWidgetProvider.UpdateStatus.SUCESSED);
        RemoteViews view = WeatherWidgetProvider.buildViews(this.context);
        WeatherWidgetProvider.updateViews(this.context,view);
    }

    @Override
    public void onWeatherError(WeatherLibException wle) {
        WeatherWidgetProvider.setUpdateStatus(WeatherWidgetProvider.UpdateStatus.FAILED);
        RemoteViews view = WeatherWidgetProvider.buildViews(this.context);
        WeatherWidgetProvider.updateViews(this.context,view);
    }

    @Override
    public void onConnectionError(Throwable t) {
        WeatherWidgetProvider.setUpdateStatus(WeatherWidgetProvider.UpdateStatus.FAILED);
        RemoteViews view = WeatherWidgetProvider.buildViews(this.context);
        WeatherWidgetProvider.updateViews(this.context,view);
    }
}
