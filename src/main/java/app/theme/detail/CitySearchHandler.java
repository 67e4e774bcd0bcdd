/*
 * Runs the delayed city search. A message with what 0, queued by CitySearchWatcher, carries the
 * query text and triggers CitySearchDialog.search; other message codes are ignored.
 */
package app.theme.detail;

import android.os.Handler;
import android.os.Message;

import app.theme.tasty.yummy.green.apple.us.weather.CitySearchDialog;

public class CitySearchHandler extends Handler {
    final CitySearchDialog dialog;

    public CitySearchHandler(CitySearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                CitySearchDialog.search(dialog, (String) msg.obj);
                break;
        }
    }
}
