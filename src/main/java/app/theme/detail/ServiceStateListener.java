/*
 * Receives broadcasts and reports true to the callback for ACTION_SCREEN_ON and false for any
 * other action.
 */
package app.theme.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the update service when the screen goes on or off.
 */
public class ServiceStateListener extends BroadcastReceiver {
    public interface Callback {
        void onStateChanged(boolean isOn);
    }

    final Callback callback;

    public ServiceStateListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action other than screen-on counts as off, so this receiver should be registered
        // only for the screen on and off actions.
        callback.onStateChanged(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
    }
}
