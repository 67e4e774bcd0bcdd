/*
 * Toggles the temperature unit each time its preference is clicked. "C" becomes "F" and any other
 * value becomes "C". The icon is updated to match, and the unit is then saved through
 * WeatherSettings.
 */
package app.theme.detail;

import android.preference.Preference;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherSettingsActivity;
import app.theme.weather.R;

public class TempUnitClickListener implements Preference.OnPreferenceClickListener {
    final WeatherSettingsActivity activity;
    public TempUnitClickListener(WeatherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if ("C".equals(WeatherSettingsActivity.getTempUnit
                (activity))) {
            preference.setIcon(R.drawable.temp_unit_f);
            WeatherSettingsActivity.setTempUnit(activity, "F");
        } else {
            preference.setIcon(R.drawable.temp_unit_c);
            WeatherSettingsActivity.setTempUnit(activity, "C");
        }

        // Re-reads the unit that was just set, so the stored value matches the activity's.
        WeatherSettings.setTempUnit(activity.getContentResolver(), WeatherSettingsActivity
                .getTempUnit(activity));
        return true;
    }
}
