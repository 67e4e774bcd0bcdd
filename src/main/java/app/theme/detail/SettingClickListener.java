/*
 * On a click of its preference, opens location settings through
 * WeatherSettingsActivity.openLocationSettingsOf.
 */
package app.theme.detail;

import android.preference.Preference;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherSettingsActivity;

public class SettingClickListener implements Preference.OnPreferenceClickListener {
    final WeatherSettingsActivity activity;
    public SettingClickListener(WeatherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        WeatherSettingsActivity.openLocationSettingsOf(activity);
        // Returning true marks the click as handled.
        return true;
    }
}
