/*
 * On the confirm button, dismisses the dialog, lets UninstallActivity run onConfirm, and then
 * finishes the activity.
 */
package app.theme.detail;

import android.view.View;

import app.theme.tasty.yummy.green.apple.us.weather.UninstallActivity;

public class ConfirmClickListener implements View.OnClickListener {
    final UninstallActivity activity;
    final CustomDialog dialog;

    public ConfirmClickListener(UninstallActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity finishes, so it does not outlive its host.
        dialog.dismiss();
        activity.onConfirm();
        activity.finish();
    }
}
