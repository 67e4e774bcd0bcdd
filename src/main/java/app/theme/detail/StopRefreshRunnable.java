package app.theme.detail;

import app.theme.view.RefreshLayout;

class StopRefreshRunnable implements Runnable {
    final LoadMoreListener loadListener;

    StopRefreshRunnable(LoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    public void run() {
        // The adapter is refreshed only if data exists, but both indicators are always cleared.
        if (this.loadListener.fragment.themes != null)
            this.loadListener.fragment.notifyAdapterChanged();
        RefreshLayout refreshlayout = this.loadListener.fragment.refreshLayout;
        boolean flag = false;
        refreshlayout.setLoading(flag);
        this.loadListener.fragment.refreshLayout.setRefreshing(flag);
    }
}
