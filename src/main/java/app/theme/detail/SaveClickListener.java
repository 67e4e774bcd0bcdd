package app.theme.detail;

import android.content.Intent;
import android.view.View;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherSettingsActivity;

/**
 * Confirms widget configuration.
 */
public class SaveClickListener implements View.OnClickListener {
    final WeatherSettingsActivity activity;

    public SaveClickListener(WeatherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (WeatherSettingsActivity.getWidgetId(activity) != 0) {
        }

        // Result code -1 is RESULT_OK. The widget host reads appWidgetId to place the configured
        // widget.
        activity.setResult(-1, new Intent().putExtra("appWidgetId", WeatherSettingsActivity.getWidgetId(activity)));
        // Widgets are refreshed before finish, so they show the new settings.
        WidgetUpdater.updateWidgets(activity.getApplication());
        activity.finish();
    }
}
