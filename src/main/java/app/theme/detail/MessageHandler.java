/*
 * Dispatches messages by their what code to MainActivity or AppHelper, and ignores any other code.
 */
package app.theme.detail;

import android.os.Handler;
import android.os.Message;

import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;

/**
 * MainActivity's handler: 2 binds the launcher service again, 3 checks that the launcher runs.
 */
public class MessageHandler extends Handler {
    final MainActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
     * this must be built on a thread that has one, such as the main thread.
     */
    public MessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.bindHomeService();
                break;
            case 3:
                AppHelper.ensureLauncherRunning(activity);
                break;
        }
    }
}
