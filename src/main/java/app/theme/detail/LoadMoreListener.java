/*
 * Answers a load-more gesture without fetching anything: after 250 ms a StopRefreshRunnable
 * refreshes the adapter and clears both indicators.
 */
package app.theme.detail;

import app.theme.view.RefreshLayout;

class LoadMoreListener implements RefreshLayout.OnLoadListener {
    final BaseThemeFragment fragment;

    LoadMoreListener(BaseThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.refreshLayout.postDelayed(new StopRefreshRunnable(this), 250L);
    }
}
