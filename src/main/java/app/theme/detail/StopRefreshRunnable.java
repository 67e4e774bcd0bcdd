/*
 * Ends a load-more pass: refreshes the fragment's adapter when themes exist, then clears both the
 * loading and the refreshing state so every indicator stops.
 */
package app.theme.detail;

class StopRefreshRunnable implements Runnable {
    final LoadMoreListener loadListener;

    StopRefreshRunnable(LoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    public void run() {
        if (this.loadListener.fragment.themes != null)
            this.loadListener.fragment.notifyAdapterChanged();
        this.loadListener.fragment.refreshLayout.setLoading(false);
        this.loadListener.fragment.refreshLayout.setRefreshing(false);
    }
}
