/*
 * Keeps ad settings in one private SharedPreferences file through a lazily created process-wide
 * instance: a flag saying ad settings arrived, plus one integer duration per slot. Each setter
 * commits synchronously.
 */
package app.theme.detail;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfigStore{
    private static volatile AdConfigStore instance;

    public static AdConfigStore getInstance(Context context){
        if(instance == null){
            synchronized(AdConfigStore.class){
                if(instance == null){
                    // The application context is stored, so the instance can outlive any Activity
                    // passed in.
                    instance = new AdConfigStore(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private SharedPreferences prefs;

    private AdConfigStore(Context context){
        prefs = context.getSharedPreferences("cobo_theme_ad", Context.MODE_PRIVATE);
    }

    public void setAdConfigured(boolean configured){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ad_configed", configured);
        editor.commit();
    }

    public void setAdDuration(String slot, int duration){
        SharedPreferences.Editor editor = prefs.edit();
        // Example: slot "top" with 30 stores key "ad_duration_top" = 30; a repeated slot
        // overwrites the earlier value.
        editor.putInt("ad_duration_" + slot, duration);
        editor.commit();
    }
}
