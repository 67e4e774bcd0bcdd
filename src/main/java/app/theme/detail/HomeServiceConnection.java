/*
 * Wraps the launcher's binder with LauncherService.Stub and stores it in MainActivity.themeService
 * on connect, clears it on disconnect, and then wakes every thread waiting on activity.lock so it
 * can check the field again.
 */
package app.theme.detail;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;

/**
 * Keeps MainActivity's themeService in step with the launcher's remote service.
 */
public class HomeServiceConnection implements ServiceConnection {
    final MainActivity activity;

    public HomeServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.themeService = LauncherService.Stub.asInterface(service);
        // The field is set before notifyAll so a woken waiter sees the new value; without the
        // notify, threads waiting on the lock would keep waiting.
        synchronized (activity.lock) {
            activity.lock.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.themeService = null;
        synchronized (activity.lock) {
            activity.lock.notifyAll();
        }
    }
}
