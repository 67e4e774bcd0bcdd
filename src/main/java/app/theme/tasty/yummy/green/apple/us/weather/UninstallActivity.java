/*
 * A two-button screen. Load opens the launcher package stored in HomePrefs and closes this
 * activity. Uninstall goes through a confirm dialog before the system uninstall prompt for this
 * package opens. The button listeners receive this activity, and the dialog's buttons receive both
 * the activity and the dialog.
 */
package app.theme.tasty.yummy.green.apple.us.weather;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.theme.R;
import app.theme.detail.AppHelper;
import app.theme.detail.ConfirmClickListener;
import app.theme.detail.CustomDialog;
import app.theme.detail.DismissClickListener;
import app.theme.detail.HomePrefs;
import app.theme.detail.LoadClickListener;
import app.theme.detail.UninstallClickListener;

/**
 * Opened by the launcher: load hands over to the launcher, uninstall asks before removing this
 * theme package.
 */
public class UninstallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uninstall_activity);
        findViewById(R.id.load).setOnClickListener(new LoadClickListener(this));
        findViewById(R.id.uninstall).setOnClickListener(new UninstallClickListener(this));
    }

    public void load() {
        AppHelper.launchLauncherActivity(this, HomePrefs.getLauncherPackage(this));
        // Finishes after the launcher is started, so pressing back there does not return to this
        // screen.
        finish();
    }

    /**
     * Only the uninstall key opens the confirm dialog; other keys are ignored.
     */
    public void handleKey(String key) {
        // The string resource is the receiver of equals, so a null key compares unequal and
        // returns instead of throwing.
        if (!getString(R.string.intrnal_uninstall_QQ_q_key).equals(key))
            return;
        // A new dialog is built on each matching key.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleRes(R.string.uninstall_title);
        dialog.setMessageRes(R.string.uninstall_message);
        dialog.setLeftButton(R.string.uninstall, new ConfirmClickListener(this, dialog));
        dialog.setRightButton(R.string.cancel, new DismissClickListener(this, dialog));
        dialog.show();
    }

    public void onConfirm() {
        // ACTION_DELETE with a package: URI for this app's own name opens the system's uninstall
        // prompt; the removal still waits for the user to accept there.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
    }
}
