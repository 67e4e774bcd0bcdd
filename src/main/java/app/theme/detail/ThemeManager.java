/*
 * A process-wide singleton that holds the application context and the activity registered last.
 * register and unregister bracket the time an activity is in front. showApplyDialog opens the
 * dialog only on a registered activity that is not finishing, and notifyResume closes it once the
 * saved launcher package is installed. Each of the remaining methods logs one analytics event
 * through EventTracker.
 */
package app.theme.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.theme.R;

/**
 * Follows the theme screen that is in front: shows the apply dialog on it and reports what the
 * user does there.
 */
public class ThemeManager {
    /**
     * Created lazily, under the class lock, in getInstance.
     */
    private static ThemeManager instance;

    private final Context context;
    /**
     * Only an unregister call from this same activity clears it, so a late unregister from an
     * older activity leaves the newer one in place.
     */
    private Activity activity;
    /**
     * The dialog shown last; notifyResume clears it when it dismisses that dialog.
     */
    private CustomDialog applyDialog;

    private ThemeManager(Context context) {
        this.context = context;
    }

    public static synchronized ThemeManager getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton does not hold on to whichever
            // activity asked first.
            instance = new ThemeManager(context.getApplicationContext());
        }
        return instance;
    }

    public void register(Activity activity) {
        this.activity = activity;
    }

    public void unregister(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * Back from the store with the launcher installed, the apply dialog has done its work.
     */
    public void notifyResume() {
        // The dialog is dismissed only while it is still showing, and only once the launcher
        // package saved in HomePrefs is installed.
        if (applyDialog != null && applyDialog.isShowing()
                && AppHelper.isPackageInstalled(context, HomePrefs.getLauncherPackage(context))) {
            applyDialog.dismiss();
            applyDialog = null;
        }
    }

    public void showApplyDialog() {
        // A dialog needs the window of a live activity; without one, the call does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitleRes(R.string.apply_dialog_title);
        dialog.setMessageRes(R.string.apply_dialog_message);
        dialog.setRightButton(R.string.ok, new OkClickListener(dialog));
        dialog.show();
        applyDialog = dialog;
    }

    public void finishApply() {
        EventTracker.logEvent(context, "apply_done");
    }

    public void sendThemeNotification() {
        EventTracker.logEvent(context, "open_themes");
    }

    public void sendIconsNotification() {
        EventTracker.logEvent(context, "open_icons");
    }

    public void markNeedLauncher(String themeName) {
        EventTracker.trackLabeledEvent(context, "need_launcher", themeName);
    }

    public void markMarketOpened() {
        EventTracker.logEvent(context, "market_opened");
    }

    public void onThemeClicked() {
        EventTracker.logEvent(context, "theme_clicked");
    }

    /** Closes the apply dialog that it belongs to. */
    static class OkClickListener implements View.OnClickListener {
        final CustomDialog dialog;

        OkClickListener(CustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
