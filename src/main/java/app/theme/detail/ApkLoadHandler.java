/*
 * Hands list-load completion back to the fragment: every message, whatever its what value, ends in
 * finishApkLoad on the handler's thread.
 */
package app.theme.detail;

import android.os.Handler;
import android.os.Message;

class ApkLoadHandler extends Handler {
    final BaseThemeFragment fragment;

    ApkLoadHandler(BaseThemeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
            default:
                this.fragment.finishApkLoad();

        }
    }
}
