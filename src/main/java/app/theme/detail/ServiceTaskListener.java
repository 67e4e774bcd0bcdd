/*
 * Calls the callback once for every broadcast it receives, whatever the intent holds. ACTION is
 * the action that UpdateScheduler's alarm intent carries.
 */
package app.theme.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives UpdateScheduler's periodic alarm.
 */
public class ServiceTaskListener extends BroadcastReceiver {
    /**
     * The receiver must be registered for this exact action, or the alarm's broadcast does not
     * reach it.
     */
    public static final String ACTION = "app.theme.weather.action.UPDATE_TASK";

    public interface Callback {
        void onTaskFinished();
    }

    final Callback callback;

    public ServiceTaskListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onTaskFinished();
    }
}
