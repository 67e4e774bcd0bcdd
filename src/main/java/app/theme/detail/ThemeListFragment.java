/*
 * Shows the theme list. It builds a ThemeListAdapter once themes are loaded. When a theme is
 * selected, it clears that theme's new flag, opens the market page for its package and notifies
 * ThemeManager of the click.
 */
package app.theme.detail;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.theme.R;
import app.theme.fragment.ThemeObj;

public class ThemeListFragment extends BaseThemeFragment {
    private static final String TAG = ThemeListFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void createAdapter() {
        // No adapter is built while themes is null.
        if (themes != null) {
            Log.d(TAG, "initAdapter:");

            // loadState is reset before the new adapter takes over.
            loadState = 0;
            adapter = new ThemeListAdapter(activity, themes, 3, postId);

        }
    }

    @Override
    public void onThemeSelected(View sender, ThemeObj.ThemeData data) {
        // A flag of 1 is cleared once the theme is opened, and the list is redrawn to reflect the
        // change.
        if (data.getNewFlag() == 1) {
            data.cancelFlag();

            adapter.notifyDataSetChanged();
        }

        Log.d(TAG, "app_name:" + activity.getString(R.string.app_name));

        // The theme's package is looked up in the market.
        Intent intent = AppHelper.buildMarketIntent(data.packageName, activity.getString(R.string.app_name));

        try {
            // A failure to start the activity is swallowed, and ThemeManager is still notified
            // below.
            startActivity(intent);
        } catch (Exception e) {
        }

        ThemeManager.getInstance(getActivity()).onThemeClicked();
    }
}
