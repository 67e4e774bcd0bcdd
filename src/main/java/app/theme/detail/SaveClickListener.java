/*
 * Completes widget configuration. It returns RESULT_OK with the widget id, refreshes all widgets
 * and closes WeatherSettingsActivity.
 */
package app.theme.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.theme.tasty.yummy.green.apple.us.weather.WeatherSettingsActivity;

public class SaveClickListener implements View.OnClickListener {
    final WeatherSettingsActivity activity;

    public SaveClickListener(WeatherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The widget host reads appWidgetId to place the configured widget.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("appWidgetId", WeatherSettingsActivity.getWidgetId(activity)));
        // Redraws the widgets with the current settings before the activity closes.
        WidgetUpdater.updateWidgets(activity.getApplication());
        activity.finish();
    }
}
