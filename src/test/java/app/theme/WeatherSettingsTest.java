/*
 * Exercises the weather settings screen opened for widget id 7: city search, temperature unit,
 * update frequency and automatic location. Helpers tap preferences by key, pick from the frequency
 * dialog, and open the city search activity that the location preference starts. Network results
 * are not ready when a click returns, so they are awaited with StubServer.awaitMain. Stored values
 * are read back through WeatherSettings from the content resolver.
 */
package app.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.theme.detail.WeatherSettings;
import app.theme.host.StubServer;
import app.theme.host.WeatherApi;
import app.theme.tasty.yummy.green.apple.us.weather.CitySearchDialog;
import app.theme.tasty.yummy.green.apple.us.weather.WeatherSettingsActivity;
import app.theme.tasty.yummy.green.apple.us.weather.WeatherUpdateService;
import app.theme.tasty.yummy.green.apple.us.weather.WeatherWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {
    Application app;
    WeatherSettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        // The down and offline flags are static and outlive a test. Each test therefore resets
        // them to a working network, because a test that sets them and then fails would leave them
        // set for the next one.
        StubServer.start();
        StubServer.down = false;
        WeatherApi.offline = false;
        app = RuntimeEnvironment.getApplication();
        // The appWidgetId extra of 7 is the value the save test expects to get back in the result
        // intent.
        settings = Robolectric.buildActivity(WeatherSettingsActivity.class,
                new Intent().putExtra("appWidgetId", 7)).setup().get();
    }

    /**
     * Picks an entry of the frequency list dialog. The list posts its dismiss to the dialog's
     * window, which Robolectric never attaches, so the test closes the dialog.
     */
    void pickFrequency(int index) {
        tap("sync_frequency");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The index is the row's position in the dialog's list, so it selects the entry at that
        // position.
        dialog.getListView().performItemClick(null, index, 0);
        dialog.dismiss();
        // Runs the work posted by the pick, so the summary and alarms are current before the
        // caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the preference with this key in the settings list. */
    void tap(String key) {
        ListView list = settings.getListView();
        // Each adapter item is cast to Preference, and the first item whose key matches is
        // clicked. If no item matches, the AssertionError carries the missing key.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Preference preference = (Preference) list.getAdapter().getItem(i);
            if (key.equals(preference.getKey())) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError(key);
    }

    CitySearchDialog openCitySearch() {
        tap("location");
        // Robolectric records the intent the location preference starts but does not launch it.
        // Feeding that intent to a new controller gives CitySearchDialog the same extras it would
        // get on a device.
        return Robolectric.buildActivity(CitySearchDialog.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void chosenCityIsStoredAndSaveReturnsTheWidgetId() {
        CitySearchDialog dialog = openCitySearch();
        // Typed within 500 ms of the first letter, the full name is what gets searched.
        ((EditText) dialog.findViewById(R.id.weather_search)).setText("p");
        // The 200 ms idle keeps "parma" inside the 500 ms window opened by "p". The 500 ms idle
        // after it lets the pending search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((EditText) dialog.findViewById(R.id.weather_search)).setText("parma");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView cities = (ListView) dialog.findViewById(R.id.weather_city_list);
        // Waits until the search answer has filled the list with exactly one city.
        assertTrue(StubServer.awaitMain(() -> cities.getAdapter().getCount() == 1));
        assertEquals("Parma, IT", cities.getAdapter().getItem(0).toString());
        cities.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // The stored location is the name, a comma and a number, while the preference summary
        // shows only the name.
        assertEquals("Parma,3171457", WeatherSettings.getLocation(app.getContentResolver()));
        assertEquals("Parma", settings.findPreference("location").getSummary());

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget is created before save, so the update that save requests has a widget to
        // reach.
        int widgetId = widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget_weather);
        settings.findViewById(R.id.weather_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The result carries 7 from the start intent, not the id of the widget created above.
        assertEquals(7, shadowOf(settings).getResultIntent().getIntExtra("appWidgetId", 0));
        assertTrue(settings.isFinishing());
        // Save asked the widget to update: it starts the update service, which fetches the city.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not run started services, so the update service is created and started
        // by hand.
        Robolectric.buildService(WeatherUpdateService.class).create().startCommand(0, 1);
        TextView city = (TextView) widgets.getViewFor(widgetId).findViewById(R.id.widget_city);
        assertTrue(StubServer.awaitMain(() -> city.getText().toString().equals("Parma")));
        // Sends the broadcast the host sends when the last widget goes. In WeatherWidgetTest the
        // same broadcast stops the update service.
        widgets.getAppWidgetProviderFor(widgetId).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    }

    @Test
    public void unitTogglesBetweenCelsiusAndFahrenheit() {
        // Each tap flips the unit. The first tap gives F, so the unit was C when the test began.
        tap("temp_unit");
        assertEquals("F", WeatherSettings.getTempUnit(app.getContentResolver()));
        tap("temp_unit");
        assertEquals("C", WeatherSettings.getTempUnit(app.getContentResolver()));
    }

    @Test
    public void frequencyChangeReschedulesTheUpdates() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(android.app.AlarmManager.class));
        // Index 2 is "Every 3 hours", which gives a repeating interval of 3 × 3,600,000 =
        // 10,800,000 ms.
        pickFrequency(2);
        assertEquals("Every 3 hours", settings.findPreference("sync_frequency").getSummary());
        assertEquals(3 * 3600000L, alarms.getNextScheduledAlarm().interval);

        // Index 3 stores "-1" and leaves no alarm scheduled at all.
        pickFrequency(3);
        assertEquals("-1", WeatherSettings.getUpdateFrequency(app.getContentResolver()));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    void locateAt(double lat, double lon) {
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(lat);
        position.setLongitude(lon);
        // The fix carries the current time, and the city search's auto-location button is pressed
        // only after it has been fed to the location manager.
        position.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
        openCitySearch().findViewById(R.id.weather_auto_location).performClick();
    }

    @Test
    public void automaticLocationFindsTheNearestCity() {
        // The nearest city is stored as name, comma and number, and appears as the location
        // summary.
        locateAt(51.4, 0.1);
        assertTrue(StubServer.awaitMain(() -> "London".equals(settings.findPreference("location").getSummary())));
        assertEquals("London,2643743", WeatherSettings.getLocation(app.getContentResolver()));
    }

    @Test
    public void automaticLocationReportsNoDataAndNoNetwork() {
        // The two failures give different toasts: a down server gives "No weather data", while
        // being offline gives "No network connection". The down flag is cleared before offline is
        // set, so the second toast comes from being offline alone.
        StubServer.down = true;
        locateAt(38.7, -9.1);
        assertTrue(StubServer.awaitMain(() -> "No weather data".equals(ShadowToast.getTextOfLatestToast())));
        StubServer.down = false;
        WeatherApi.offline = true;
        locateAt(38.7, -9.1);
        assertTrue(StubServer.awaitMain(() -> "No network connection".equals(ShadowToast.getTextOfLatestToast())));
    }
}
