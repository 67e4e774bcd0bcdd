/*
 * Receives the "set_automatic_value" broadcast, such as the one AutoCityListener sends, and shows
 * the city name it carries as the location summary of the held WeatherSettingsActivity.
 */
package app.theme.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherSettingsActivity;

public class AutomaticValueReceiver extends BroadcastReceiver {
    final WeatherSettingsActivity activity;

    public AutomaticValueReceiver(WeatherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents with any other action are ignored.
        if ("set_automatic_value".equals(action)) {
            WeatherSettingsActivity.setLocationSummaryOf(activity, intent.getStringExtra("value"));
        }
    }
}
