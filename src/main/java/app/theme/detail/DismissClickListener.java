/*
 * On the cancel button, closes the dialog and finishes UninstallActivity without calling
 * onConfirm, unlike ConfirmClickListener.
 */
package app.theme.detail;

import android.view.View;

import app.theme.tasty.yummy.green.apple.us.weather.UninstallActivity;

public class DismissClickListener implements View.OnClickListener {
    final UninstallActivity activity;
    final CustomDialog dialog;

    public DismissClickListener(UninstallActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
