/*
 * Handles the home package answer. It records the pending package and label on MainActivity. When
 * a package is given, it becomes the home package, is saved to preferences, and message 2 asks the
 * handler to bind the launcher service again. The home fragment, if present, then shows the
 * answer's name and description.
 */
package app.theme.detail;

import android.text.TextUtils;

import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The theme server's answer to the home package request: {"pkg", "label", "name", "desc"}.
 */
public class PackageUrlListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    public PackageUrlListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.d("MainActivity", "pkg response:" + response);
        // optString yields an empty value for a missing key, which TextUtils.isEmpty below treats
        // as no package.
        MainActivity.setPendingPkg(activity, response.optString("pkg"));
        MainActivity.setPendingLabel(activity, response.optString("label"));
        String pkg = MainActivity.getPendingPkg(activity);
        if (!TextUtils.isEmpty(pkg)) {
            MainActivity.setHomePkg(activity, pkg);
            HomePrefs.saveHomePkg(activity.getApplicationContext(), pkg);
            MainActivity.getHandler(activity).sendEmptyMessage(2);
        }
        ApplyFragment fragment = MainActivity.getHomeFragment(activity);
        if (fragment != null) {
            fragment.updateTexts(response.optString("name"), response.optString("desc"));
        }
    }
}
