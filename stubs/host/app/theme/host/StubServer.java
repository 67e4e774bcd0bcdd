/*
 * Stand-in for the theme server (http://mgr.themes.example), served on port 80 of this machine;
 * stubs/hosts points the host name at 127.0.0.1 through -Djdk.net.hosts.file. It answers from stubs/data/themes.json:
 * the ad slots, the home package by device id, the theme list of a post id, and the preview
 * images under stubs/data/img. It serves WeatherApi, the weather API stand-in, beside it.
 */
package app.theme.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class StubServer {
    static final Path DATA = Paths.get("stubs", "data");
    private static HttpServer server;
    /** While true every theme server request answers 503, as a server that is down. */
    public static volatile boolean down;
    /** While held, answers wait, as a slow network's do, until release(). */
    private static volatile CountDownLatch gate = new CountDownLatch(0);

    public static void hold() {
        gate = new CountDownLatch(1);
    }

    public static void release() {
        gate.countDown();
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            // The address the hosts file gives the theme server (127.0.0.1 in stubs/hosts).
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("mgr.themes.example"), 80), 0);
        } catch (BindException e) {
            // Another Robolectric sandbox of this run serves the port already.
            return;
        }
        server.createContext("/theme/", guarded(StubServer::theme));
        server.createContext("/data/2.5/", guarded(WeatherApi::handle));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /**
     * Runs the main looper until the condition holds (network answers are posted there), for at
     * most ten seconds; returns whether it held.
     */
    public static boolean awaitMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Moves the main looper's clock too, so frames and delayed posts run as time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** A request handler whose failures answer 500. */
    interface Route {
        void handle(HttpExchange exchange) throws Exception;
    }

    static HttpHandler guarded(Route route) {
        return exchange -> {
            try {
                gate.await(10, TimeUnit.SECONDS);
                route.handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    private static void theme(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        JSONObject data = new JSONObject(Files.readString(DATA.resolve("themes.json")));
        if (down) {
            send(exchange, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/theme/themead.php")) {
            sendJson(exchange, new JSONObject().put("ads", data.getJSONArray("ads")));
        } else if (path.equals("/theme/homepkg.php")) {
            JSONObject home = data.getJSONObject("home");
            String id = query.getOrDefault("id", "");
            sendJson(exchange, home.has(id) ? home.getJSONObject(id) : home.getJSONObject("default"));
        } else if (path.equals("/theme/themelist.php")) {
            JSONArray list = new JSONArray();
            JSONArray themes = data.getJSONArray("themes");
            for (int i = 0; i < themes.length(); i++) {
                if (String.valueOf(themes.getJSONObject(i).getInt("post")).equals(query.get("postid"))) {
                    list.put(themes.getJSONObject(i));
                }
            }
            sendJson(exchange, new JSONObject().put("data", list));
        } else if (path.startsWith("/theme/img/") && Files.exists(DATA.resolve("img").resolve(path.substring(11)))) {
            send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve("img").resolve(path.substring(11))));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static void sendJson(HttpExchange exchange, Object json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
