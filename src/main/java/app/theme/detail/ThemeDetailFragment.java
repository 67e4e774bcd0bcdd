package app.theme.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.theme.R;
import app.theme.fragment.ThemeObj;

public class ThemeDetailFragment extends BaseThemeFragment {
    private static final String DETAIL_TAG = ThemeDetailFragment.class.getSimpleName();



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);



    }

    /**
     * Does nothing while themes is null, leaving the adapter null.
     */
    @Override
    protected void createAdapter() {
        if (themes != null) {
            loadState = 0;
            adapter = new ThemeListAdapter(this.activity, themes, 2, postId);
        }
    }

    @Override
    public void onThemeSelected(View view, ThemeObj.ThemeData item) {
        // Opens the theme's store page with the app name as the unencoded referrer; if no store
        // app exists, the failure is ignored.
        Intent intent = AppHelper.buildMarketIntent(item.packageName, this.activity.getString(R.string.app_name));
        try {
            startActivity(intent);
        } catch (Exception ex) {
        }
        ThemeManager.getInstance(getActivity()).markMarketOpened();
    }
}
