/*
 * Refills the search dialog's adapter with each city list the lookup returns. Weather and
 * connection errors are ignored, so the previous results stay on screen.
 */
package app.theme.detail;

import app.theme.tasty.yummy.green.apple.us.weather.CitySearchDialog;

import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.City;

import java.util.List;

public class CityListListener  implements com.survivingwithandroid.weather.lib.WeatherClient.CityEventListener {
    final CitySearchDialog dialog;

    public CityListListener(CitySearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCityListRetrieved(List<City> cities) {
        // Clearing first makes a new query replace the earlier results rather than add to them.
        CitySearchDialog.getAdapter(dialog).clear();
        CitySearchDialog.getAdapter(dialog).addAll(cities);
        // Tells the list view to redraw with the new rows.
        CitySearchDialog.getAdapter(dialog).notifyDataSetChanged();
    }

    @Override
    public void onWeatherError(WeatherLibException wle) {
    }

    @Override
    public void onConnectionError(Throwable t) {
    }
}
