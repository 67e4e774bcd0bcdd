/*
 * Turns a pull-to-refresh gesture into loadData, which serves the memory cache within ten minutes
 * of the last request.
 */
package app.theme.detail;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseThemeFragment fragment;

    PullRefreshListener(BaseThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
