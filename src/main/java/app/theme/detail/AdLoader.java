/*
 * Queues one ad request with device parameters appended to the URL; AdResponseListener saves the
 * parsed result to AdConfigStore.
 */
package app.theme.detail;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;

public class AdLoader{
    public static void requestAds(Context context){
        String url = "http://mgr.themes.example/theme/themead.php"
                + DeviceInfo.getParams(context);

        ThemeRequest request = new ThemeRequest(url, AdResponse.class, null, new AdResponseListener(context), null);
        // 6000 ms first timeout and two retries; Volley adds timeout × 1.0 after each failure, so
        // the attempts wait about 6, 12 and 24 s.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 2, 1.0f));
        HomePrefs.getRequestQueue().add(request);
    }
}
