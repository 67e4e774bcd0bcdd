/*
 * Observes the stored weather location in Settings.System and, on each change, passes its city id
 * to the callback, or -1 when the location has none. start registers the observer and stop
 * unregisters it.
 */
package app.theme.detail;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the stored location and reports its city id (-1 for a name alone) when it changes.
 */
public class LocationTracker extends ContentObserver {
    public interface Callback {
        void onCityChanged(int city);
    }

    final Context context;
    final Callback callback;

    public LocationTracker(Context context, Callback callback) {
        // The main-looper Handler makes onChange run on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        // Passing false means changes to descendant URIs are not reported.
        context.getContentResolver().registerContentObserver(WeatherSettings.getLocationUri(), false, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        String id = WeatherSettings.getCityId(context.getContentResolver());
        // Integer.parseInt throws NumberFormatException when the text after the last comma is not
        // a number, as in "Paris,abc".
        callback.onCityChanged(id == null ? -1 : Integer.parseInt(id));
    }
}
