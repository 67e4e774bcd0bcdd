/*
 * An activity that builds the search screen in onCreate. It wires text changes, list taps and the
 * location button to listener classes, which reach its adapter, handler and result flag through
 * the static accessors. search starts a name search whose results go to CityListListener. The
 * button starts a position search whose results go to AutoCityListener together with the adapter
 * and the toast.
 */
package app.theme.tasty.yummy.green.apple.us.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.theme.detail.AutoCityListener;
import app.theme.detail.CityItemClickListener;
import app.theme.detail.CityListListener;
import app.theme.detail.CitySearchHandler;
import app.theme.detail.CitySearchWatcher;
import app.theme.detail.WeatherClientFactory;
import app.theme.weather.R;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.exception.ApiKeyRequiredException;
import com.survivingwithandroid.weather.lib.exception.LocationProviderNotFoundException;
import com.survivingwithandroid.weather.lib.model.City;

/**
 * The city search of the weather settings: typing searches cities by name, a tap picks one, and
 * the automatic action looks up the city at the device's position.
 */
public class CitySearchDialog extends Activity implements View.OnClickListener {
    /**
     * Holds the City results that the search listeners add.
     */
    private CityAdapter adapter;
    private CitySearchHandler handler;
    /**
     * Set to true through setResultChosen once a city is picked; onDestroy reads it.
     */
    private boolean resultChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_city_search);
        adapter = new CityAdapter(this);
        // onDestroy removes the handler's pending what-0 messages.
        handler = new CitySearchHandler(this);
        ((EditText) findViewById(R.id.weather_search)).addTextChangedListener(new CitySearchWatcher(this));
        ListView list = (ListView) findViewById(R.id.weather_city_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new CityItemClickListener(this));
        findViewById(R.id.weather_auto_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The long toast stays up while locating. AutoCityListener receives it, and it is
        // cancelled here when no location provider exists.
        Toast toast = Toast.makeText(this, R.string.weather_locating, Toast.LENGTH_LONG);
        toast.show();
        try {
            // A new weather client is built for every search.
            WeatherClientFactory.create(this).searchCityByLocation(WeatherClient.createDefaultCriteria(),
                    new AutoCityListener(adapter, toast, this));
        } catch (LocationProviderNotFoundException e) {
            toast.cancel();
            CityAdapter.showMessage(this, R.string.weather_no_location);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending what-0 messages so they are not handled after the activity is gone.
        handler.removeMessages(0);
        // Without a pick, the empty "set_value" lets the location preference stop waiting.
        if (!resultChosen) {
            sendBroadcast(new Intent("set_value").setPackage(getPackageName()));
        }
        super.onDestroy();
    }

    public static CityAdapter getAdapter(CitySearchDialog dialog) {
        return dialog.adapter;
    }

    public static CitySearchHandler getHandler(CitySearchDialog dialog) {
        return dialog.handler;
    }

    public static void search(CitySearchDialog dialog, String text) {
        // Null or empty text starts no search.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            WeatherClientFactory.create(dialog).searchCity(text, new CityListListener(dialog));
        } catch (ApiKeyRequiredException e) {
            Log.w("CitySearchDialog", e);
        }
    }

    public static void setResultChosen(CitySearchDialog dialog, boolean chosen) {
        dialog.resultChosen = chosen;
    }

    /**
     * The cities found, shown as "name,country".
     */
    public static class CityAdapter extends ArrayAdapter<City> {

        public CityAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        /**
         * The stored form of the city at pos: "name,id".
         */
        public String getCityKey(int pos) {
            // A city named London with id 42 gives "London,42", which WeatherSettings.getCityId
            // splits at the last comma.
            return getItem(pos).getName() + "," + getItem(pos).getId();
        }

        public static void showMessage(Context context, int resId) {
            // Shows a short toast from a string resource; as a static method it needs no adapter
            // instance.
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
