package app.theme.detail;

import android.content.Context;

import com.android.volley.Response;

/**
 * Volley success callback that persists the ad configuration.
 */
final class AdResponseListener implements Response.Listener{

    final Context context;

    AdResponseListener(Context context){
        this.context = context;
    }

    @Override
    public void onResponse(Object response){
        saveAds((AdResponse)response);
    }

    public void saveAds(AdResponse response){
        AdConfigStore store = AdConfigStore.getInstance(context);
        // The configured flag is set before the loop, so it is true even if items is empty or
        // the response has no "ads" array.
        store.setAdConfigured(true);

        if(response.items == null) return;
        for(AdResponse.AdItem ad: response.items){
            store.setAdDuration(ad.position, ad.duration);
        }
    }

}
