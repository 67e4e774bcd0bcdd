/*
 * Reacts to settings edits in WeatherSettingsActivity by updating the preference's summary and
 * writing the new value through WeatherSettings. A ListPreference is treated as the update
 * frequency and reschedules updates. A WeatherLocationPreference is treated as the location and
 * shows its resolved name. Any other preference just shows the raw value.
 */
package app.theme.detail;

import android.preference.ListPreference;
import android.preference.Preference;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherSettingsActivity;
import app.theme.weather.pref.WeatherLocationPreference;

public class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final WeatherSettingsActivity activity;

    public PreferenceChangeListener(WeatherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String newString;
        if (preference instanceof ListPreference) {
            newString = newValue.toString();
            ListPreference lp = (ListPreference) preference;
            int index = lp.findIndexOfValue(newString);
            // When the value is not among the list's values, index is -1 and the summary shows the
            // literal text "null".
            CharSequence entry = "null";
            if (index >= 0) {
                entry = lp.getEntries()[index];
            }
            preference.setSummary(entry);
            lp.setValueIndex(index);
            // The raw value string is stored, not the entry label shown in the summary.
            WeatherSettings.setUpdateFrequency(this.activity.getContentResolver(), newString);
            UpdateScheduler.schedule(this.activity);
        } else if (preference instanceof WeatherLocationPreference) {
            newString = newValue.toString();
            // The summary shows the name resolved from the stored value, not the value itself.
            preference.setSummary(WeatherLocationPreference.getLocationName
                    (this.activity.getApplicationContext(), newString));
            WeatherSettings.setLocation(this.activity.getContentResolver(), newString);
        } else {
            preference.setSummary(newValue.toString());
        }
        // Returning true lets the preference keep the new value.
        return true;
    }
}
