package app.theme.detail;

import android.content.Context;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.client.okhttp.WeatherDefaultClient;
import com.survivingwithandroid.weather.lib.exception.WeatherProviderInstantiationException;
import com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType;

/**
 * Builds the weather client the widget and the city search share: weatherlib's OkHttp client,
 * whose callbacks arrive on the main thread, with the OpenWeatherMap provider. The default config
 * asks metric units and three forecast days.
 */
public final class WeatherClientFactory {

    public static WeatherClient create(Context context) {
        try {
            // Each call builds a new client. The application context is attached, so the client
            // holds no activity.
            return new WeatherClient.ClientBuilder().attach(context.getApplicationContext())
                    .httpClient(WeatherDefaultClient.class)
                    .provider(new OpenweathermapProviderType())
                    .config(new WeatherConfig())
                    .build();
        } catch (WeatherProviderInstantiationException e) {
            // The provider classes ship in weatherlib, so this only fails on a broken build.
            throw new IllegalStateException(e);
        }
    }
}
