package app.theme.weather.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.theme.tasty.yummy.green.apple.us.weather.CitySearchDialog;
import app.theme.weather.R;

/**
 * The weather location: a click opens CitySearchDialog, whose "set_value" broadcast carries the
 * chosen "name,id" (or nothing when the dialog closed without a pick).
 */
public class WeatherLocationPreference extends Preference {
    private final BroadcastReceiver valueReceiver = new ValueReceiver();

    public WeatherLocationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        // Registered on each click and unregistered by the receiver at its first broadcast.
        getContext().registerReceiver(valueReceiver, new IntentFilter("set_value"));
        getContext().startActivity(new Intent(getContext(), CitySearchDialog.class));
    }

    /**
     * The city name of a "name,id" value (a name alone stays as it is).
     */
    public static String getLocationName(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return context.getString(R.string.weather_location_none);
        }
        // lastIndexOf keeps commas inside the name: "Springfield, IL,123" gives "Springfield, IL".
        int comma = value.lastIndexOf(',');
        return comma < 0 ? value : value.substring(0, comma);
    }

    /** Takes the dialog's answer once and stores it, if the change listener lets it. */
    class ValueReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistered first, so each click takes only one answer, even when the dialog closed
            // without a pick.
            getContext().unregisterReceiver(this);
            String value = intent.getStringExtra("value");
            // A null value means no pick, and callChangeListener can veto storing the value.
            if (value != null && callChangeListener(value)) {
                persistString(value);
            }
        }
    }
}
