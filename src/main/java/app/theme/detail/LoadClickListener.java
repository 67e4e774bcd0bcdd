/*
 * Forwards a click on its view to UninstallActivity.load and holds no state of its own.
 */
package app.theme.detail;

import android.view.View;

import app.theme.tasty.yummy.green.apple.us.weather.UninstallActivity;

public class LoadClickListener implements View.OnClickListener {
    final UninstallActivity activity;

    public LoadClickListener(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.load();
    }
}
