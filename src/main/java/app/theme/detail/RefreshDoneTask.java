/*
 * Ends a pull-to-refresh on a BaseThemeFragment. It refreshes the adapter and stops the spinner.
 * If a refresh was showing and the activity is still alive, it also shows a short toast near the
 * top of the screen.
 */
package app.theme.detail;

import android.view.Gravity;
import android.widget.Toast;

import app.theme.R;

class RefreshDoneTask implements Runnable {
    final BaseThemeFragment host;

    RefreshDoneTask(BaseThemeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.notifyAdapterChanged();
        if (host.refreshLayout.isRefreshing()) {
            host.refreshLayout.setRefreshing(false);

            // Skipped when the activity is missing or finishing, because neither can host the
            // toast.
            if (host.activity != null && !host.activity.isFinishing()) {
                Toast toast = Toast.makeText(host.activity, host.getString(R.string.loading_new_theme_list),
                        Toast.LENGTH_SHORT);
                // The toast sits 250 px below the top edge.
                toast.setGravity(Gravity.TOP, 0, 250);
                toast.show();
            }
        }
    }
}
