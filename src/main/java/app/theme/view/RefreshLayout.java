/*
 * A SwipeRefreshLayout that also reports when its list reaches the end. On layout it takes the
 * first child, if that is a ListView, and becomes the list's scroll listener. Each scroll at the
 * end calls onLoad once, unless a load or a pull-refresh is already running. The caller must clear
 * the loading flag with setLoading(false) when the load ends, or no further load is reported.
 */
package app.theme.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull to refresh, plus "load more" when its list is scrolled to the end.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    /**
     * Set true just before onLoad is called; only setLoading(false) clears it.
     */
    private boolean loading;
    private ListView listView;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The list is taken once, on the first layout where the first child is a ListView; its
        // previous scroll listener is replaced.
        if (listView == null && getChildAt(0) instanceof ListView) {
            listView = (ListView) getChildAt(0);
            listView.setOnScrollListener(this);
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // "End" means the last item is visible, for example first 7 + visible 3 >= total 10. The
        // first-visible check excludes a list that fits on one screen and has not scrolled.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && view.getChildAt(0) != null && view.getFirstVisiblePosition() > 0;
        if (atEnd && !loading && !isRefreshing() && onLoadListener != null) {
            // The flag is set before the callback, so scroll events during the load do not report
            // it again.
            setLoading(true);
            onLoadListener.onLoad();
        }
    }
}
