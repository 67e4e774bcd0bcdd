/*
 * Retry from the error view: shows the loading child again, then calls loadData, which may replay
 * the cached themes instead of fetching.
 */
package app.theme.detail;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseThemeFragment fragment;

    RetryClickListener(BaseThemeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.viewFlipper.setDisplayedChild(1);
        fragment.loadData();
    }
}
