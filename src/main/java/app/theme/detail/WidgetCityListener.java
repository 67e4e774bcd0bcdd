/*
 * Drives the widget update after a city lookup. A non-empty result requests weather for the first
 * city's id. An empty result rebuilds and pushes the widget views from what is already there. Any
 * retrieved list, even an empty one, counts as SUCESSED. Weather and connection errors set FAILED
 * and then rebuild the views.
 */
package app.theme.detail;

import android.content.Context;
import android.widget.RemoteViews;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherWidgetProvider;

import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.City;

import java.util.List;

public final class WidgetCityListener implements com.survivingwithandroid.weather.lib.WeatherClient.CityEventListener {
    final Context context;

    public WidgetCityListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCityListRetrieved(List<City> cities) {
        // The status is set before branching, so an empty list is still recorded as SUCESSED.
        WeatherWidgetProvider.setUpdateStatus(WeatherWidgetProvider.UpdateStatus
                .SUCESSED);

        if ((cities != null) && (cities.size() > 0)) {
            // Only the first city's id is used, and the rest of the list is ignored.
            WeatherWidgetProvider.requestWeather(this.context, cities.get(0).getId());
        } else {
            RemoteViews view = WeatherWidgetProvider.buildViews(this.context);
            WeatherWidgetProvider.updateViews(this.context,
                    view);
        }
    }

    @Override
    public void onWeatherError(WeatherLibException wle) {
        WeatherWidgetProvider.setUpdateStatus(WeatherWidgetProvider.UpdateStatus.FAILED);
        RemoteViews view = WeatherWidgetProvider.buildViews(this.context);
        WeatherWidgetProvider.updateViews(this.context, view);
    }

    @Override
    public void onConnectionError(Throwable t) {
        WeatherWidgetProvider.setUpdateStatus(WeatherWidgetProvider.UpdateStatus.FAILED);
        RemoteViews view = WeatherWidgetProvider.buildViews(this.context);
        WeatherWidgetProvider.updateViews(this.context, view);
    }
}
