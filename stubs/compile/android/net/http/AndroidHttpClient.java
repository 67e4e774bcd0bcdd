/*
 * Stand-in for the platform's android.net.http.AndroidHttpClient, which left Android with API 23
 * and is in no served jar. RequestQueueManager names it in its branch for API levels below 9; it
 * is an Apache DefaultHttpClient that sends the given user agent.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {
    private AndroidHttpClient() {
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // Only the user agent is set here; the platform's newInstance also sets 60-second timeouts
        // and turns redirects off.
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
