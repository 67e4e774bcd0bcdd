/*
 * Debounces typing in the city search box. Each text change posts a what-0 message holding the
 * current text to the dialog's handler, and CitySearchHandler turns that message into a search.
 * Only a change followed by 500 ms of quiet reaches the search.
 */
package app.theme.detail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.theme.tasty.yummy.green.apple.us.weather.CitySearchDialog;

public class CitySearchWatcher implements TextWatcher {
    final CitySearchDialog dialog;

    public CitySearchWatcher(CitySearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // A change drops the pending search and queues one for the newest text after 500 ms.
        CitySearchDialog.getHandler(dialog).removeMessages(0);
        // Clearing the box empties the list at once, but the search for the empty text is still
        // queued below.
        if (TextUtils.isEmpty(s)) {
            CitySearchDialog.getAdapter(dialog).clear();
        }
        CitySearchDialog.getHandler(dialog).sendMessageDelayed(CitySearchDialog.getHandler(dialog).obtainMessage(0,
                s.toString()), 500);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
