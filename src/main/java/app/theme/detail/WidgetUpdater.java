/*
 * Sends ACTION_APPWIDGET_UPDATE directly to WeatherWidgetProvider with the ids of all its placed
 * widgets, so the provider updates each of them.
 */
package app.theme.detail;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherWidgetProvider;

/**
 * Asks every placed weather widget to update, as the widget host does.
 */
public class WidgetUpdater {

    public static void updateWidgets(Application app) {
        ComponentName provider = new ComponentName(app, WeatherWidgetProvider.class);
        // With no widget placed, the array is empty and the broadcast carries no ids.
        int[] ids = AppWidgetManager.getInstance(app).getAppWidgetIds(provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
    }
}
