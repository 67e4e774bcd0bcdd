/*
 * On click, shows the preference's title in a long toast and refreshes all widgets through
 * WidgetUpdater.
 */
package app.theme.detail;

import android.preference.Preference;
import android.widget.Toast;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherSettingsActivity;

public class ToastPreferenceListener  implements Preference.OnPreferenceClickListener {
    final WeatherSettingsActivity activity;

    public ToastPreferenceListener(WeatherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Toast.makeText(this.activity.getApplicationContext(), preference.getTitle(), Toast.LENGTH_LONG).show();
        WidgetUpdater.updateWidgets(this.activity.getApplication());
        // Returning true marks the click as handled.
        return true;
    }
}
