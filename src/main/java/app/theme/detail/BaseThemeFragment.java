/*
 * Abstract fragment that fetches a theme list for one post id, drops themes whose package is
 * already installed, and shows the rest in a list inside a three-child flipper. onCreateView shows
 * child 1, builds the URL from the :postid argument and calls loadData, which queues a Volley
 * request or replays the cached list. A response goes through DataResponseListener to
 * filterInstalledThemes, then onDataLoaded, then a handler message, and ends in finishApkLoad,
 * which shows child 0 and attaches the adapter on first use. Errors switch to child 2, where a
 * click retries. Subclasses must set adapter in createAdapter and handle taps in onThemeSelected.
 */
package app.theme.detail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.theme.R;
import app.theme.fragment.ThemeObj;
import app.theme.tasty.yummy.green.apple.us.weather.ThemeApp;
import app.theme.view.RefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;

public abstract class BaseThemeFragment extends Fragment {

    static final String TAG = BaseThemeFragment.class.getSimpleName();
    /**
     * Root view: child 0 holds the list, child 1 is shown while loading, and child 2 is the error
     * view with the retry click.
     */
    ViewFlipper viewFlipper;
    Activity activity;
    private ListView listView;
    RefreshLayout refreshLayout;
    private String url;
    /**
     * The filtered list from the last response, replayed as a memory cache for ten minutes; it
     * stays null until the first response.
     */
    protected ArrayList<ThemeObj.ThemeData> themes;
    protected ThemeListAdapter adapter;
    protected int postId;

    protected int pageSize = 36;

    protected int loadState = 0;

    protected boolean isReady = false;
    /**
     * Set on every onPause and used up by the next onResume, so returning to the fragment triggers
     * one loadData.
     */
    private boolean needsReload = false;
    /**
     * Set when a request is queued, not when it succeeds, so once themes exists a failed request
     * still holds off the network for ten minutes.
     */
    private long lastLoadTime = 0;

    protected LinearLayout frontLayout;

    /**
     * Builds the fragment by reflection, so subclasses need an accessible no-arg constructor; it
     * returns null when that fails. The id is stored under ":postid", which setupViews reads back.
     */
    public static BaseThemeFragment createFragment(Class fclass, int postId) {
        BaseThemeFragment fragment = null;
        try {
            fragment = (BaseThemeFragment)fclass.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fragment == null) return null;
        Bundle bundle = new Bundle();
        bundle.putInt(":postid", postId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after onPause has marked a reload as needed.
        if (this.needsReload) {
            loadData();
            needsReload = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.viewFlipper = (ViewFlipper) inflater.inflate(R.layout.theme_base, container, false);
        bindViews(this.viewFlipper);
        setupViews();
        loadData();
        return this.viewFlipper;
    }

    private void setupViews() {
        // A missing argument gives post id 0.
        postId = getArguments().getInt(":postid", 0);
        url = ApiUrls.getThemeListUrl(postId);
        Log.d(TAG, "url:"+url);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        refreshLayout.setOnLoadListener(new LoadMoreListener(this));
        // The retry listener is attached only when the layout has an error child at index 2.
        if (viewFlipper.getChildAt(2) != null) {
            viewFlipper.getChildAt(2).setOnClickListener(new RetryClickListener(this));
        }
    }

    protected abstract void createAdapter();

    public abstract void onThemeSelected(View view, ThemeObj.ThemeData item);

    public void loadData() {

        // The window is 10*60*1000 = 600000 ms. A call 5 minutes after the last request replays
        // themes; a call after 11 minutes, or one made while themes is null, queues a new request.
        if (themes == null || System.currentTimeMillis() - lastLoadTime > 10*60*1000) {
            Log.d(TAG, "loadData from diskcache~~");
            lastLoadTime = System.currentTimeMillis();
            String realUrl = url + DeviceInfo.getQueryParams(getActivity());
            ThemeRequest request = new ThemeRequest(realUrl, ThemeObj.class,
                    null, new DataResponseListener(this), new ErrorResponseListener(this));
            // A 2500 ms initial timeout, 2 retries and a backoff multiplier of 1 give at most
            // three attempts, with the timeout doubling each time: 2500, 5000, then 10000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1));
            HomePrefs.prepareRequest();
            ThemeApp.getRequestQueue().add(request);
        } else {
            Log.d(TAG, "loadData from memorycache~~");
            onDataLoaded(themes);
        }
    }

    /**
     * Whatever list is passed, the message is always sent for the themes field; the handler is
     * bound to the calling thread's looper, so finishApkLoad runs on a later turn of that thread.
     */
    private void onDataLoaded(ArrayList response) {
        Log.d(TAG, "onResponse:"+response.size()+", mActivity:"+activity+", mActivity.isFinish:"+activity.isFinishing());
        if (activity != null && !activity.isFinishing()) {
            sendRefreshMessage(themes, new ApkLoadHandler(this));
        }
    }

    /**
     * Rebuilds themes in place, keeping only entries whose package is not installed;
     * response.data must be non-null.
     */
    void filterInstalledThemes(ThemeObj response) {
        if (activity != null
                && !activity.isFinishing()) {

            // Clearing in place keeps the same list object that the adapter was built with, so a
            // later notifyDataSetChanged sees the new contents.
            if (themes == null) {
                themes = new ArrayList<ThemeObj.ThemeData>();
            }
            themes.clear();

            for (int i=0; i<response.data.length; i++) {
                final ThemeObj.ThemeData item = response.data[i];
                // Every entry is checked against installed packages on each load: 5 entries with 2
                // installed leave 3 in themes.
                if (!AppHelper.isPackageInstalled(activity, item.packageName)) {
                    themes.add(response.data[i]);
                }
            }
            onDataLoaded(themes);
        }
    }

    protected void finishApkLoad() {
        Log.d(TAG, "finishApkLoad:");
        if (activity != null && !activity.isFinishing()) {
            viewFlipper.setDisplayedChild(0);
            // A new list view (first load, or a view built again) gets a new adapter; later loads
            // only stop the refresh indicator after 500 ms.
            if (listView.getAdapter() == null) {
                createAdapter();
                adapter.setFragment(this);
                // Header and footer are two spacers; a view can stand at one list position only.
                listView.addHeaderView(newSpacer());
                listView.addFooterView(newSpacer());
                listView.setAdapter(adapter);
            } else {
                refreshLayout.postDelayed(new RefreshDoneTask(this), 500L);
            }
        }
    }

    /**
     * A full-width TextView 4 dp high, used only as blank space above and below the list.
     */
    private TextView newSpacer() {
        TextView spacer = new TextView(activity);
        spacer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(4.0F)));
        return spacer;
    }

    /**
     * Sends message 0, which ApkLoadHandler turns into finishApkLoad; a null handler means no
     * completion step runs.
     */
    protected void sendRefreshMessage(ArrayList resultApps, Handler handler) {
        if (handler != null)
            handler.sendEmptyMessage(0);
    }


    /**
     * The error's content is not used; only the flipper switches to its error child.
     */
    void showError(VolleyError error) {
        viewFlipper.setDisplayedChild(2);
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.lyt_refresh);
        // Child 1 stays visible until finishApkLoad or showError picks another child.
        viewFlipper.setDisplayedChild(1);
        frontLayout = (LinearLayout)view.findViewById(R.id.lyt_front);
    }

    @Override
    public void onPause() {
        // Marks a reload before the pause is passed on, so the next onResume fetches again.
        needsReload = true;
        super.onPause();
    }

    /**
     * Does nothing until a subclass's createAdapter has set adapter.
     */
    final void notifyAdapterChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
