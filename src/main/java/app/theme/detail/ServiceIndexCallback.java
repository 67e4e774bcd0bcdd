/*
 * When LocationTracker reports a city change, asks WeatherUpdateService for a refresh; the new
 * city value itself is not used here.
 */
package app.theme.detail;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherUpdateService;

public class ServiceIndexCallback implements LocationTracker.Callback {
    final WeatherUpdateService service;

    public ServiceIndexCallback(WeatherUpdateService service) {
        this.service = service;
    }

    @Override
    public void onCityChanged(int city) {
        WeatherUpdateService.requestRefresh(this.service);
    }
}
