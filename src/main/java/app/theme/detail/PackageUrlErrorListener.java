/*
 * Volley error callback for the home package request. It logs the error and falls back to the
 * package saved in HomePrefs, which defaults to the built-in launcher package.
 */
package app.theme.detail;

import android.text.TextUtils;

import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Without an answer the activity keeps the saved launcher package (or the default one).
 */
public class PackageUrlErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    public PackageUrlErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.d("MainActivity", "pkg request failed:" + error);
        // A home package that is already set is kept rather than replaced by the saved one.
        if (TextUtils.isEmpty(MainActivity.getHomePkg(activity))) {
            MainActivity.setHomePkg(activity, HomePrefs.getLauncherPackage(activity));
        }
    }
}
