/*
 * Follows the on/off state that ServiceStateListener reports for WeatherUpdateService. Turning on
 * starts the service's trackers and asks for a refresh. Turning off only stops the trackers and
 * requests no refresh.
 */
package app.theme.detail;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherUpdateService;

public class ServiceCallback implements ServiceStateListener.Callback {
    final WeatherUpdateService service;

    public ServiceCallback(WeatherUpdateService service) {
        this.service = service;
    }

    @Override
    public void onStateChanged(boolean isOn) {
        if (isOn) {
            WeatherUpdateService.startTrackersOf(this.service);
            WeatherUpdateService.requestRefresh(this.service);
            return;
        }

        WeatherUpdateService.stopTrackersOf(this.service);
    }
}
