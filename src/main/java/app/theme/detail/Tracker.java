package app.theme.detail;

import android.util.Log;

/**
 * Analytics recorder: writes each event, with the app id and package it was set up with, to the
 * log under the tag "Tracker". No analytics service is contacted.
 */
public class Tracker {
    static final String TAG = "Tracker";
    private static String appId;
    private static String packageName;

    public static void init(String id) {
        appId = id;
    }

    public static void setPackageName(String pkg) {
        packageName = pkg;
    }

    static void record(String event, String label) {
        // An appId or package that was never set prints as "null"; a null label adds nothing.
        Log.i(TAG, appId + "/" + packageName + " " + event + (label == null ? "" : " " + label));
    }
}
