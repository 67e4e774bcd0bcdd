/*
 * A started and bound service that refreshes the weather widget. Creating it registers a screen
 * on/off receiver, starts the location tracker and the task receiver, and schedules updates. Each
 * start command runs requestRefresh. The tracking flag lets startTrackersOf and stopTrackersOf be
 * called in any order or repeatedly, with the tracker started and the task receiver registered at
 * most once. requestRefresh chooses between a request by city id, a city search by name, or a
 * redraw from cached data, depending on what WeatherSettings holds.
 */
package app.theme.tasty.yummy.green.apple.us.weather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import app.theme.detail.LocationTracker;
import app.theme.detail.ServiceCallback;
import app.theme.detail.ServiceIndexCallback;
import app.theme.detail.ServiceStateListener;
import app.theme.detail.ServiceTaskCallback;
import app.theme.detail.ServiceTaskListener;
import app.theme.detail.UpdateScheduler;
import app.theme.detail.WeatherClientFactory;
import app.theme.detail.WeatherSettings;
import app.theme.detail.WidgetCityListener;
import app.theme.detail.WidgetServiceImpl;

import com.survivingwithandroid.weather.lib.exception.ApiKeyRequiredException;

/**
 * Keeps the weather widget fresh: refreshes on start, on screen on, when the stored location
 * changes and at each scheduled task; the trackers rest while the screen is off.
 */
public class WeatherUpdateService extends Service {
    private ServiceStateListener stateListener;
    private LocationTracker locationTracker;
    private ServiceTaskListener taskListener;
    /**
     * True while the location tracker runs and taskListener is registered; it guards both helpers
     * against double start and double stop.
     */
    private boolean tracking;

    @Override
    public void onCreate() {
        super.onCreate();
        stateListener = new ServiceStateListener(new ServiceCallback(this));
        locationTracker = new LocationTracker(this, new ServiceIndexCallback(this));
        taskListener = new ServiceTaskListener(new ServiceTaskCallback(this));
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(stateListener, screen);
        // Trackers start before the first schedule is set, so the task receiver is already
        // listening when a scheduled task arrives.
        startTrackersOf(this);
        UpdateScheduler.schedule(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestRefresh(this);
        // START_STICKY asks the system to recreate the service after it is killed; the recreated
        // start then refreshes again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stateListener);
        // If the trackers were already stopped, the flag skips the unregister, which would
        // otherwise throw for a receiver that is not registered.
        stopTrackersOf(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new WidgetServiceImpl object.
        return new WidgetServiceImpl();
    }

    public static void startTrackersOf(WeatherUpdateService service) {
        if (!service.tracking) {
            service.tracking = true;
            service.locationTracker.start();
            service.registerReceiver(service.taskListener, new IntentFilter(ServiceTaskListener.ACTION));
        }
    }

    public static void stopTrackersOf(WeatherUpdateService service) {
        if (service.tracking) {
            service.tracking = false;
            service.locationTracker.stop();
            service.unregisterReceiver(service.taskListener);
        }
    }

    /**
     * A stored "name,id" is asked by id; a name alone is first looked up; with no location the
     * widget is redrawn from what it has.
     */
    public static void requestRefresh(Context context) {
        String location = WeatherSettings.getLocation(context.getContentResolver());
        String cityId = WeatherSettings.getCityId(context.getContentResolver());
        // The city id is checked first, so a stored id is used even when the location text is
        // empty.
        if (cityId != null) {
            WeatherWidgetProvider.requestWeather(context, cityId);
        } else if (!TextUtils.isEmpty(location)) {
            try {
                // Only a name is known, so it is searched first, and WidgetCityListener receives
                // the result.
                WeatherClientFactory.create(context).searchCity(location, new WidgetCityListener(context));
            } catch (ApiKeyRequiredException e) {
                Log.w(WeatherWidgetProvider.TAG, e);
            }
        } else {
            // With neither an id nor a name, no request is made, and the widget is redrawn from
            // cached data and the clock.
            WeatherWidgetProvider.updateViews(context, WeatherWidgetProvider.buildViews(context));
        }
    }

    public static void shutdown(Context context) {
        context.stopService(new Intent(context, WeatherUpdateService.class));
    }
}
