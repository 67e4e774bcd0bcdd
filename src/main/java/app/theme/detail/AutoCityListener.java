/*
 * Handles the result of a city lookup. On a non-empty list it takes the first city, broadcasts its
 * name as "set_automatic_value" to this app's own package, and stores it as the saved location. An
 * empty list, a weather error or a connection error shows a message through
 * CitySearchDialog.CityAdapter.showMessage instead. AutomaticValueReceiver takes the broadcast and
 * updates the settings summary.
 */
package app.theme.detail;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.theme.tasty.yummy.green.apple.us.weather.CitySearchDialog;
import app.theme.weather.R;

import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.City;

import java.util.List;

public class AutoCityListener implements com.survivingwithandroid.weather.lib.WeatherClient.CityEventListener {
    final Toast toast;
    final CitySearchDialog.CityAdapter dialogHost;
    final Context context;

    public AutoCityListener(CitySearchDialog.CityAdapter dialogHost, Toast toast, Context context) {
        this.dialogHost = dialogHost;
        this.toast = toast;
        this.context = context;
    }

    @Override
    public void onCityListRetrieved(List<City> cities) {
        // A null list and an empty list both end in the no-data message.
        if ((cities != null) && (cities.size() > 0)) {
            // The toast is cancelled only once a city has arrived.
            toast.cancel();
            // setPackage limits delivery to receivers in this app.
            dialogHost.getContext().sendBroadcast(new Intent("set_automatic_value")
                    .putExtra("value", cities.get(0).getName()).setPackage(context.getPackageName()));

            // The location is stored as "name,id", so a city named Paris with id 42 becomes
            // "Paris,42".
            WeatherSettings.setLocation(context.getContentResolver(), cities.get(0).getName()+","+cities.get(0).getId());
        } else {
            CitySearchDialog.CityAdapter.showMessage(context, R.string.weather_no_data);
        }
    }

    @Override
    public void onWeatherError(WeatherLibException wle) {
        CitySearchDialog.CityAdapter.showMessage(context, R.string.weather_no_data);
    }

    @Override
    public void onConnectionError(Throwable t) {
        CitySearchDialog.CityAdapter.showMessage(context, R.string.weather_no_network);
    }
}
