/*
 * A GET request generic in its result type. parseNetworkResponse runs on a Volley network thread:
 * it decodes the body bytes as UTF-8 and parses them into themeClass. A success carries a cache
 * entry built from the response headers, so the queue's disk cache can serve it. Encoding or parse
 * failures become a ParseError for the error listener, and deliverResponse passes each parsed
 * object to the success listener.
 */
package app.theme.detail;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * GET request that decodes the body as UTF-8 JSON into the given class (a ThemeObj, or AdLoader's
 * AdResponse) through ThemeJsonParser.
 */
public class ThemeRequest<T> extends Request<T> {

    /**
     * When null, the request sends Volley's default headers.
     */
    private final Map<String, String> headers;
    private final ThemeJsonParser parser = new ThemeJsonParser();
    private final Response.Listener<T> listener;
    private final Class<T> themeClass;

    /**
     * The raw class and listener are stored as typed fields, so the caller must pair them:
     * DataResponseListener, for example, casts what it receives to ThemeObj.
     */
    public ThemeRequest(String url, Class themeClass, Map<String,
            String> headers, Response.Listener themeListener, Response.ErrorListener
            errorListener) {
        super(Method.GET, url, errorListener);
        this.themeClass = themeClass;
        this.headers = headers;
        this.listener = themeListener;
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        return (headers != null) ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String json = new String(
                    response.data,
                    "UTF-8"
            );
            T themes = parser.parse(json, themeClass);
            result = Response.success(themes, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (ThemeParseException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
