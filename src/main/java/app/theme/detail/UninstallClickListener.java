/*
 * On click, reads a key string from resources and passes it to UninstallActivity.handleKey; the
 * listener adds no logic of its own.
 */
package app.theme.detail;

import android.view.View;

import app.theme.R;
import app.theme.tasty.yummy.green.apple.us.weather.UninstallActivity;

public class UninstallClickListener implements View.OnClickListener {
    final UninstallActivity activity;

    public UninstallClickListener(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String key = this.activity.getResources().getString(R.string.intrnal_uninstall_QQ_q_key);
        this.activity.handleKey(key);
    }
}
