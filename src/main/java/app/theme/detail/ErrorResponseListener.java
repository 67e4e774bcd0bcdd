/*
 * Volley error callback for theme-list requests: logs the error under the fragment's tag, then
 * switches the fragment to its error view, where a click retries.
 */
package app.theme.detail;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final BaseThemeFragment fragment;

    ErrorResponseListener(BaseThemeFragment fragment) {
        this.fragment = fragment;
    }

    public void onErrorResponse(VolleyError error) {
        Log.d(BaseThemeFragment.TAG, "error:" + error);
        fragment.showError(error);
    }
}
