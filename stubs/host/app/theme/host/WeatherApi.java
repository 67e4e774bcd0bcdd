/*
 * Stand-in for the OpenWeatherMap API (http://api.openweathermap.org/data/2.5/...) that weatherlib's
 * OpenWeatherMap provider calls, served by StubServer (stubs/hosts points the host at this
 * machine). It answers from stubs/data/cities.json in metric units, the units the app asks for:
 * city search by name (find, type=like: names starting with q), by position (find, type=accurate
 * with lat/lon: the nearest city), current weather (weather?id=) and the daily forecast
 * (forecast/daily?id=&cnt=, days from today). While StubServer.down it answers 503, as a server
 * that is down.
 */
package app.theme.host;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

/**
 * Answers OpenWeatherMap-style requests from cities.json: a name-prefix city search, a
 * nearest-city search by position, and current weather and daily forecast by city id, with offline
 * and StubServer.down checked first. Unlike the real API, it ignores appid and units, so a missing
 * key never gets a 401 and temperatures are always metric, where the real service defaults to
 * kelvin.
 */
public final class WeatherApi {
    /** While true every request is dropped unanswered, as with no network. */
    public static volatile boolean offline;

    static void handle(HttpExchange exchange) throws Exception {
        if (offline) {
            exchange.close();
            return;
        }
        if (StubServer.down) {
            StubServer.send(exchange, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StubServer.query(exchange);
        JSONArray cities = new JSONObject(Files.readString(StubServer.DATA.resolve("cities.json"))).getJSONArray("cities");
        JSONArray list = new JSONArray();
        if (path.equals("/data/2.5/find") && "like".equals(query.get("type"))) {
            String name = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            if (name.isEmpty()) {
                error(exchange, 400, "Nothing to geocode");
                return;
            }
            for (int i = 0; i < cities.length(); i++) {
                if (cities.getJSONObject(i).getString("name").toLowerCase(Locale.ROOT).startsWith(name)) {
                    list.put(current(cities.getJSONObject(i)));
                }
            }
            StubServer.sendJson(exchange, new JSONObject().put("cod", "200").put("count", list.length()).put("list", list));
        } else if (path.equals("/data/2.5/find")) {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                double dx = (city.getDouble("lon") - lon) * Math.cos(Math.toRadians((city.getDouble("lat") + lat) / 2));
                double dy = city.getDouble("lat") - lat;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    nearest = city;
                }
            }
            // The real search by position returns several nearby cities, ten by default, while
            // this stub always returns only the single nearest one.
            StubServer.sendJson(exchange, new JSONObject().put("cod", "200").put("count", 1).put("list", list.put(current(nearest))));
        } else {
            JSONObject city = null;
            for (int i = 0; i < cities.length(); i++) {
                if (String.valueOf(cities.getJSONObject(i).getInt("id")).equals(query.get("id"))) {
                    city = cities.getJSONObject(i);
                }
            }
            if (city == null) {
                error(exchange, 404, "city not found");
            } else if (path.equals("/data/2.5/weather")) {
                StubServer.sendJson(exchange, current(city));
            } else if (path.equals("/data/2.5/forecast/daily")) {
                StubServer.sendJson(exchange, forecast(city, Integer.parseInt(query.getOrDefault("cnt", "7"))));
            } else {
                error(exchange, 404, "not found");
            }
        }
    }

    /** A city's current weather; today's low and high come from its first forecast day. */
    static JSONObject current(JSONObject city) throws Exception {
        // The real temp_min and temp_max are the spread observed at the moment, while here they
        // are the first forecast day's low and high.
        JSONObject today = city.getJSONArray("days").getJSONObject(0);
        return new JSONObject().put("id", city.getInt("id")).put("name", city.getString("name"))
                .put("dt", System.currentTimeMillis() / 1000).put("cod", 200)
                .put("coord", new JSONObject().put("lat", city.getDouble("lat")).put("lon", city.getDouble("lon")))
                .put("sys", new JSONObject().put("country", city.getString("country")))
                .put("weather", new JSONArray().put(city.getJSONObject("sky")))
                .put("main", new JSONObject().put("temp", city.getDouble("temp"))
                        .put("temp_min", today.getDouble("min")).put("temp_max", today.getDouble("max"))
                        .put("humidity", city.getInt("humidity")).put("pressure", city.getDouble("pressure")))
                .put("wind", new JSONObject().put("speed", city.getDouble("wind")).put("deg", city.getInt("deg")))
                .put("clouds", new JSONObject().put("all", city.getInt("clouds")));
    }

    /** Up to cnt days, dated at noon UTC from today on. */
    static JSONObject forecast(JSONObject city, int cnt) throws Exception {
        JSONArray days = city.getJSONArray("days");
        JSONArray list = new JSONArray();
        long noon = System.currentTimeMillis() / 86400000L * 86400L + 43200L;
        for (int i = 0; i < Math.min(cnt, days.length()); i++) {
            JSONObject day = days.getJSONObject(i);
            double min = day.getDouble("min");
            double max = day.getDouble("max");
            list.put(new JSONObject().put("dt", noon + i * 86400L)
                    .put("temp", new JSONObject().put("day", max).put("min", min).put("max", max)
                            .put("night", min).put("eve", (min + max) / 2).put("morn", min))
                    .put("pressure", city.getDouble("pressure")).put("humidity", city.getInt("humidity"))
                    .put("weather", new JSONArray().put(day.getJSONObject("sky")))
                    .put("speed", city.getDouble("wind")).put("deg", city.getInt("deg")).put("clouds", city.getInt("clouds")));
        }
        JSONObject about = new JSONObject().put("id", city.getInt("id")).put("name", city.getString("name"))
                .put("coord", new JSONObject().put("lat", city.getDouble("lat")).put("lon", city.getDouble("lon")))
                .put("country", city.getString("country")).put("population", city.getLong("population"));
        return new JSONObject().put("cod", "200").put("city", about).put("cnt", list.length()).put("list", list);
    }

    static void error(HttpExchange exchange, int status, String message) throws Exception {
        StubServer.send(exchange, status, "application/json; charset=utf-8",
                new JSONObject().put("cod", String.valueOf(status)).put("message", message).toString().getBytes(StandardCharsets.UTF_8));
    }
}
