/*
 * Checks the weather widget end to end. Each test stores a location and unit through
 * WeatherSettings, places a widget with the shadow AppWidgetManager, and runs the update service
 * that placing it starts. It then waits for the texts in the widget's views. After each test the
 * provider gets the disable broadcast, so widget state does not carry into the next test.
 */
package app.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.theme.detail.WeatherSettings;
import app.theme.detail.WidgetUpdater;
import app.theme.host.StubServer;
import app.theme.host.WeatherApi;
import app.theme.tasty.yummy.green.apple.us.weather.WeatherUpdateService;
import app.theme.tasty.yummy.green.apple.us.weather.WeatherWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    Application app;
    ContentResolver resolver;
    ShadowAppWidgetManager widgets;
    int widgetId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // offline is static, so every test starts online unless it sets the flag itself.
        WeatherApi.offline = false;
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void removeWidget() {
        // The host disables the provider when its last widget goes.
        widgets.getAppWidgetProviderFor(widgetId).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    }

    /** Places a widget and runs the update service it starts, as the platform would. */
    void addWidget() {
        widgetId = widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget_weather);
        // Placing the widget must start WeatherUpdateService. The recorded intent is passed on so
        // the service runs with exactly what the provider sent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WeatherUpdateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(WeatherUpdateService.class, started).create().startCommand(0, 1);
    }

    String text(int id) {
        // getViewFor builds the view from the widget's latest update, so each call reads the
        // current texts.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsStoredCityWeatherInTheStoredUnit() {
        WeatherSettings.setLocation(resolver, "Paris,2988507");
        WeatherSettings.setTempUnit(resolver, "F");
        addWidget();
        // Waits for Paris's own forecast: an earlier test's forecast stays in the cache until it lands.
        assertTrue(StubServer.awaitMain(() -> text(R.id.widget_forecast).split("\n").length == 3 && text(R.id.widget_city).equals("Paris")
                && text(R.id.widget_forecast).split("\n")[0].endsWith(" 54°F / 70°F")));
        assertEquals("65°F", text(R.id.widget_temp));
        assertEquals("scattered clouds", text(R.id.widget_condition));
        assertTrue(text(R.id.widget_forecast).split("\n")[0].endsWith(" 54°F / 70°F"));
        assertEquals("Updated", text(R.id.widget_status));

        // 65°F becomes (65 − 32) × 5 / 9 ≈ 18.3, which the widget shows as 18°C after the unit
        // switch and a refresh through updateWidgets.
        WeatherSettings.setTempUnit(resolver, "C");
        WidgetUpdater.updateWidgets(app);
        assertTrue(StubServer.awaitMain(() -> text(R.id.widget_temp).equals("18°C")));
    }

    @Test
    public void nameOnlyLocationGoesThroughCitySearch() {
        // "lisb" has no comma and number part, so the widget finds the city by search and shows
        // its full name.
        WeatherSettings.setLocation(resolver, "lisb");
        addWidget();
        assertTrue(StubServer.awaitMain(() -> text(R.id.widget_city).equals("Lisbon")));
        assertEquals("23°C", text(R.id.widget_temp));
    }

    @Test
    public void connectionErrorMarksTheUpdateFailed() {
        // A full location does not help while offline: the status becomes the failure text instead
        // of "Updated".
        WeatherApi.offline = true;
        WeatherSettings.setLocation(resolver, "London,2643743");
        addWidget();
        assertTrue(StubServer.awaitMain(() -> text(R.id.widget_status).equals("Update failed")));
    }

    @Test
    public void lastWidgetGoneStopsTheService() {
        addWidget();
        // Called directly here and again by @After. The stop is read from the services the shadow
        // application recorded as stopped.
        removeWidget();
        assertEquals(WeatherUpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
