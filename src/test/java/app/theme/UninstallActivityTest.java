/*
 * Checks the uninstall screen under Robolectric. Each test builds the activity through its full
 * lifecycle, clicks one of its buttons, then reads the intents the shadow activity recorded and
 * whether the activity is finishing. The uninstall button opens a dialog. That dialog's left
 * button starts a delete of this app's own package, and its right button closes the dialog. The
 * load button starts the launcher's main action.
 */
package app.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.theme.tasty.yummy.green.apple.us.weather.UninstallActivity;

@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest {

    UninstallActivity start() {
        return Robolectric.buildActivity(UninstallActivity.class).setup().get();
    }

    /**
     * Fails at once if the click showed no dialog, so the button lookups that callers do on the
     * result never run against a closed dialog.
     */
    Dialog openDialog(UninstallActivity activity) {
        activity.findViewById(R.id.uninstall).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmStartsTheUninstallOfThisPackage() {
        UninstallActivity activity = start();
        // The key passed here must show no dialog. The null check after it also proves that
        // nothing else in this test has shown a dialog yet, so the one openDialog returns is the
        // uninstall dialog.
        activity.handleKey("other");
        assertNull(ShadowDialog.getLatestDialog());
        openDialog(activity).findViewById(R.id.left_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesWithoutUninstalling() {
        UninstallActivity activity = start();
        Dialog dialog = openDialog(activity);
        dialog.findViewById(R.id.right_btn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadStartsTheLauncher() {
        UninstallActivity activity = start();
        activity.findViewById(R.id.load).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("app.cobo.launcher.action.MAIN", intent.getAction());
        assertEquals("app.cobo.launcher", intent.getPackage());
        assertTrue(activity.isFinishing());
    }
}
