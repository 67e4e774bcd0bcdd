/*
 * When ServiceTaskListener reports a finished task, asks WeatherUpdateService for a refresh; it
 * keeps no state besides the service.
 */
package app.theme.detail;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherUpdateService;

public class ServiceTaskCallback implements ServiceTaskListener.Callback {
    final WeatherUpdateService service;

    public ServiceTaskCallback(WeatherUpdateService service) {
        this.service = service;
    }

    @Override
    public void onTaskFinished() {
        WeatherUpdateService.requestRefresh(this.service);
    }
}
