/*
 * When a row in the city search list is tapped, looks up that row's city key and broadcasts it as
 * "set_value" to this app only. It then marks the dialog's result as chosen and closes the dialog.
 */
package app.theme.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.theme.tasty.yummy.green.apple.us.weather.CitySearchDialog;

public class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CitySearchDialog dialog;

    public CityItemClickListener(CitySearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int pos, long id) {
        String cityKey = CitySearchDialog.getAdapter(dialog).getCityKey(pos);
        dialog.sendBroadcast(new Intent("set_value")
                .putExtra("value", cityKey)
                .setPackage(dialog.getPackageName()));
        // The result is flagged before finish(), so the dialog closes with a choice recorded.
        CitySearchDialog.setResultChosen(dialog, true);
        dialog.finish();
    }
}
