/*
 * A lazily created singleton whose two fields hold the latest weather objects. The setters replace
 * them, and the getters return null until the first set. The context argument is not used.
 */
package app.theme.detail;

import android.content.Context;

import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;

/**
 * The last current weather and forecast received, held in memory for the widget's redraws.
 */
public class WeatherDataCache {
    private static WeatherDataCache instance;
    private CurrentWeather currentWeather;
    private WeatherForecast forecast;

    /**
     * Only the creation is synchronized; the fields themselves have no locking.
     */
    public static synchronized WeatherDataCache getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherDataCache();
        }
        return instance;
    }

    public CurrentWeather getCurrentWeather() {
        return currentWeather;
    }

    public void setCurrentWeather(CurrentWeather currentWeather) {
        this.currentWeather = currentWeather;
    }

    public WeatherForecast getForecast() {
        return forecast;
    }

    public void setForecast(WeatherForecast forecast) {
        this.forecast = forecast;
    }
}
