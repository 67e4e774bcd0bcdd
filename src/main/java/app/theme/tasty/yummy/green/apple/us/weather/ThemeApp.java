/*
 * Keeps the running Application in a static field so static code can reach the theme's Volley
 * request queue without holding a Context of its own.
 */
package app.theme.tasty.yummy.green.apple.us.weather;

import android.app.Application;

import app.theme.detail.RequestQueueManager;

import com.android.volley.RequestQueue;

/**
 * The application; owns the Volley queues of RequestQueueManager.
 */
public class ThemeApp extends Application {
    private static ThemeApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static RequestQueue getRequestQueue() {
        // Usable only after onCreate has run; before that, instance is still null and is handed to
        // RequestQueueManager as it is.
        return RequestQueueManager.getInstance(instance).getThemeQueue();
    }
}
