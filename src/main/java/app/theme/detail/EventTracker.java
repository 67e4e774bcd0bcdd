/*
 * Hands each analytics call to Tracker.record: logEvent and trackEvent pass no label,
 * trackLabeledEvent passes its label, and none of them uses the Context.
 */
package app.theme.detail;

import android.content.Context;

/**
 * The app's analytics calls, handed to Tracker.
 */
public class EventTracker {
    public static void logEvent(Context context, String event) {
        Tracker.record(event, null);
    }

    public static void trackEvent(Context context, String event) {
        Tracker.record(event, null);
    }

    public static void trackLabeledEvent(Context context, String event, String label) {
        Tracker.record(event, label);
    }
}
