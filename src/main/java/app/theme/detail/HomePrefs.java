package app.theme.detail;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;
import app.theme.tasty.yummy.green.apple.us.weather.ThemeApp;

import com.android.volley.RequestQueue;

/**
 * The saved home (launcher) package, the theme request queue, and the Beautify buttons' way to
 * the MainActivity that hosts them.
 */
public class HomePrefs {
    /**
     * Returned by getLauncherPackage while no home package has been saved.
     */
    static final String DEFAULT_LAUNCHER = "app.cobo.launcher";
    private static final String PREFS = "home_prefs";
    private static final String KEY_HOME_PKG = "home_pkg";

    private final Context context;

    /**
     * Keeps the given context, not the application one, because requestLauncher and applyTheme
     * cast it to MainActivity.
     */
    private HomePrefs(Context context) {
        this.context = context;
    }

    /**
     * The context is the fragment's activity, which is the MainActivity the calls reach.
     */
    public static HomePrefs getInstance(Context context) {
        return new HomePrefs(context);
    }

    /**
     * apply() writes to disk in the background, but a read in this process right afterwards
     * already sees the value.
     */
    public static void saveHomePkg(Context context, String pkg) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_HOME_PKG, pkg).apply();
    }

    public static String getLauncherPackage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_HOME_PKG, DEFAULT_LAUNCHER);
    }

    /**
     * Cancels a home package request still in flight, so only the newest answer arrives.
     */
    public static void reset() {
        // Cancels only the requests tagged "obj".
        getRequestQueue().cancelAll("obj");
    }

    /**
     * Makes sure the queue exists and runs before a theme list request is added.
     */
    public static void prepareRequest() {
        getRequestQueue();
    }

    /**
     * The same queue that ThemeListAdapter's preview loads use.
     */
    public static RequestQueue getRequestQueue() {
        return ThemeApp.getRequestQueue();
    }

    /**
     * Throws ClassCastException unless the context is a MainActivity.
     */
    public void requestLauncher() {
        ((MainActivity) context).openHomeChooser();
    }

    /**
     * A live wallpaper of this package that is not the current one is offered first in the system
     * chooser (request 111, which MainActivity.onActivityResult answers); otherwise the theme is
     * applied at once.
     */
    public void applyTheme() {
        MainActivity activity = (MainActivity) context;
        ComponentName wallpaper = AppHelper.getWallpaperComponent(activity);
        WallpaperInfo current = WallpaperManager.getInstance(activity).getWallpaperInfo();
        // The chooser also opens when the current wallpaper is not a live one, because then
        // current is null.
        if (wallpaper != null && (current == null || !wallpaper.equals(current.getComponent()))) {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaper);
            activity.startActivityForResult(intent, 111);
        } else {
            activity.applyTheme();
        }
    }
}
