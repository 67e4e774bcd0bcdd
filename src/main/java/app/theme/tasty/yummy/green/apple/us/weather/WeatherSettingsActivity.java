/*
 * The configuration screen that a widget host opens for one weather widget, identified by the id
 * in its intent. Location, update frequency and temperature unit are read from WeatherSettings
 * when the screen is created and shown as summaries and icons. Listener objects get this activity
 * and use the static accessors below to read the widget id and the unit, change the unit in
 * memory, update the location summary, or open the system location settings. A broadcast receiver
 * for "set_automatic_value" is registered in onCreate and released in onDestroy, so it lives
 * exactly as long as the screen.
 */
package app.theme.tasty.yummy.green.apple.us.weather;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;

import app.theme.detail.AutomaticValueReceiver;
import app.theme.detail.PreferenceChangeListener;
import app.theme.detail.SaveClickListener;
import app.theme.detail.SettingClickListener;
import app.theme.detail.TempUnitClickListener;
import app.theme.detail.ToastPreferenceListener;
import app.theme.detail.WeatherSettings;
import app.theme.weather.R;
import app.theme.weather.pref.WeatherLocationPreference;

/**
 * The weather widget's configuration screen: location, update frequency, temperature unit,
 * location settings, refresh, and Save, which hands the widget id back to the host.
 */
public class WeatherSettingsActivity extends PreferenceActivity {
    private int widgetId;
    /**
     * The unit read when the screen is created; setTempUnit changes only this field, not the
     * stored setting.
     */
    private String tempUnit;
    private Preference locationPreference;
    private AutomaticValueReceiver automaticValueReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_settings);
        addPreferencesFromResource(R.xml.weather_settings);
        // If the extra is missing, the default 0 is used, which equals
        // AppWidgetManager.INVALID_APPWIDGET_ID.
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

        // One listener instance serves both the location and the frequency preferences.
        PreferenceChangeListener changeListener = new PreferenceChangeListener(this);
        String location = WeatherSettings.getLocation(getContentResolver());
        locationPreference = findPreference("location");
        // A stored "name,id" shows as its name alone, and an empty value shows the "none" text.
        locationPreference.setSummary(WeatherLocationPreference.getLocationName(this, location));
        locationPreference.setOnPreferenceChangeListener(changeListener);

        ListPreference frequency = (ListPreference) findPreference("sync_frequency");
        frequency.setValue(WeatherSettings.getUpdateFrequency(getContentResolver()));
        // Read after setValue, so the summary is the label that matches the stored value; a value
        // not in the entry values gives a null entry.
        frequency.setSummary(frequency.getEntry());
        frequency.setOnPreferenceChangeListener(changeListener);

        tempUnit = WeatherSettings.getTempUnit(getContentResolver());
        Preference unit = findPreference("temp_unit");
        // Only "C" picks the Celsius icon; any other value, null included, shows the Fahrenheit
        // icon.
        unit.setIcon("C".equals(tempUnit) ? R.drawable.temp_unit_c : R.drawable.temp_unit_f);
        unit.setOnPreferenceClickListener(new TempUnitClickListener(this));
        findPreference("location_settings").setOnPreferenceClickListener(new SettingClickListener(this));
        findPreference("refresh").setOnPreferenceClickListener(new ToastPreferenceListener(this));
        // The save button comes from the content layout, not from the preference XML, so it is
        // looked up with findViewById.
        findViewById(R.id.weather_save).setOnClickListener(new SaveClickListener(this));

        automaticValueReceiver = new AutomaticValueReceiver(this);
        registerReceiver(automaticValueReceiver, new IntentFilter("set_automatic_value"));
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(automaticValueReceiver);
        super.onDestroy();
    }

    /**
     * Static helpers take the activity explicitly so the separate listener classes can reach its
     * private fields.
     */
    public static void setLocationSummaryOf(WeatherSettingsActivity activity, String summary) {
        activity.locationPreference.setSummary(summary);
    }

    public static int getWidgetId(WeatherSettingsActivity activity) {
        return activity.widgetId;
    }

    public static void openLocationSettingsOf(WeatherSettingsActivity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static String getTempUnit(WeatherSettingsActivity activity) {
        return activity.tempUnit;
    }

    public static void setTempUnit(WeatherSettingsActivity activity, String unit) {
        activity.tempUnit = unit;
    }
}
