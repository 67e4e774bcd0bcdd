/*
 * Hosts a tabbed theme screen and applies the theme through a remote service exported by a
 * home-screen package. onCreate reads the launch intent's extras, keeps or looks up the home
 * package, builds the tabs, binds the service and posts a first handler message. applyTheme then
 * either talks to the bound themeService or falls back to the store link and an apply dialog.
 * ThemeManager registration is paired across onResume and onPause. The static accessors at the end
 * let the handler, the service connection and the listeners, which all receive this activity, read
 * and write its private fields.
 */
package app.theme.tasty.yummy.green.apple.us.weather;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.theme.R;
import app.theme.view.PagerSlidingTabStrip;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import app.theme.detail.LauncherService;
import app.theme.detail.AdLoader;
import app.theme.detail.PackageVersions;
import app.theme.detail.EventTracker;
import app.theme.detail.ThemeManager;
import app.theme.detail.DensityUtil;
import app.theme.detail.Logger;
import app.theme.detail.DeviceInfo;
import app.theme.detail.ApiUrls;
import app.theme.detail.AppHelper;
import app.theme.detail.ApplyFragment;
import app.theme.detail.FragmentFactory;
import app.theme.detail.PackageUrlListener;
import app.theme.detail.PackageUrlErrorListener;
import app.theme.detail.PageChangeListener;
import app.theme.detail.MessageHandler;
import app.theme.detail.HomeServiceConnection;
import app.theme.detail.HomePrefs;
import app.theme.detail.Tracker;

public class MainActivity extends FragmentActivity {
    /**
     * Only read here, by isDebug and the logging guards; nothing in this class assigns it.
     */
    private static boolean DEBUG = false;
    private ViewPager viewPager;
    /**
     * Reassigned each time the adapter builds position 0, and null before that; exposed through
     * getHomeFragment.
     */
    private ApplyFragment homeFragment;
    /**
     * Three titles for the full tab set; fallbackTitles holds one. The internal string resource
     * picks between them in setupTabs.
     */
    private String[] tabTitles;
    private String[] fallbackTitles;
    private int currentTab;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Taken from the "currenttab" extra, default 0; besides choosing the first page it drives
     * sendTabNotification on every resume.
     */
    private int initialTab;
    /**
     * Comes from the "home" extra, the hard-coded launcher package in bindHomeService, or
     * setHomePkg; it is the target of the service bind and of launcher launches.
     */
    private String homePkg;
    private String homeLabel;

    /**
     * pendingPkg and pendingLabel are touched only through the static accessors below.
     */
    private String pendingPkg;
    private String pendingLabel;
    /**
     * Snapshot taken in onCreate for comparison in onActivityResult; WallpaperManager returns null
     * here when the current wallpaper is not a live wallpaper.
     */
    private WallpaperInfo wallpaperInfo;

    // Apk's packagename
    private String ownPkg;

    /**
     * Advanced only by nextPageCounter.
     */
    private int pageCounter = 0;

    class TabPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        public TabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object item) {
            return super.getItemPosition(item);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * FragmentPagerAdapter calls this only for positions that have no attached fragment yet.
         * Position 1 and any position past 2 use factory code 101, and position 2 uses 102. With
         * the one-entry fallbackTitles only position 0 exists, so the factory is never reached.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                homeFragment = new ApplyFragment();
                fragment = homeFragment;
            } else if (1 == position) {
                fragment = FragmentFactory.create(101);
            } else if (2 == position) {
                fragment = FragmentFactory.create(102);
            } else {
                fragment = FragmentFactory.create(101);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }

    /**
     * Null until assigned outside this class; applyTheme and onActivityResult branch on it, and
     * onResume posts message 2 while it is still null.
     */
    public LauncherService themeService = null;
    private boolean fromLauncher = false;
    private boolean onLauncher = false;
    private boolean firstResume = true;
    public Object lock = new Object();
    /**
     * Both the handler and the connection hold this activity, which is how they reach the static
     * accessors.
     */
    private Handler handler = new MessageHandler(this);
    private ServiceConnection serviceConnection = new HomeServiceConnection(this);

    /**
     * The intent is parsed before setupTabs because initialTab picks the first page, and homePkg
     * is settled before bindHomeService uses it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker.init("YOUR_TRACKER_APP_ID");
        Tracker.setPackageName(getPackageName());
        AdLoader.requestAds(this);
        firstResume = true;
        setContentView(R.layout.main_activity);
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        // Calling equals on the literal keeps a missing "from" extra from failing; the flag stays
        // false then.
        if("launcher".equals(from)){
            fromLauncher = true;
        }
        onLauncher = intent.getBooleanExtra("onlauncher", false);
        homePkg = intent.getStringExtra("home");
        homeLabel = getString(R.string.app_name);
        initialTab = intent.getIntExtra("currenttab", 0);
        // A package passed in the intent is stored at once. Without one, a remote lookup keyed by
        // device id is queued, and its listeners receive the reply asynchronously.
        if(!TextUtils.isEmpty(homePkg)){
            HomePrefs.saveHomePkg(getApplicationContext(), homePkg);
        } else {
            fetchPackageUrl(ApiUrls.PACKAGE_URL+DeviceInfo.getDeviceId(this));
        }
        tabTitles = new String[] { getString(R.string.beautify), getString(R.string.themes), getString(R.string.icons) };
        fallbackTitles = new String[] { getString(R.string.app_name) };

        // setupTabs needs both title arrays, so they are built on the lines just above.
        setupTabs();
        bindHomeService();
        handler.sendEmptyMessage(3);
        loadWallpaperInfo();
        checkVersion(getApplicationContext());
    }

    /**
     * Volley sends a GET because the body is null. The tag "obj" lets the queue cancel it by tag.
     * With a 3500 ms timeout, 3 retries and multiplier 1.0, each retry adds the current timeout to
     * itself: 3500, 7000, 14000, then 28000 ms over at most four attempts.
     */
    private void fetchPackageUrl(String url) {
        Logger.d("MainActivity", "request pkg url:"+url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new PackageUrlListener(this), new PackageUrlErrorListener(this));
        jsonObjectRequest.setTag("obj");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(3500, 3, 1.0f));
        HomePrefs.reset();
        ThemeApp.getRequestQueue().add(jsonObjectRequest);
    }

    public String getHomePkg() {
        return homePkg;
    }

    /**
     * If no package is known yet, the hard-coded launcher is used when installed and is persisted
     * like an intent-supplied one. Setting the package makes the bind intent explicit, and
     * BIND_AUTO_CREATE starts the service if it is not running.
     */
    public void bindHomeService() {
        Logger.d("MainActivity", "bindHomeService pkg:"+homePkg);
        if(TextUtils.isEmpty(homePkg)) {
            if(AppHelper.isPackageInstalled(this, "app.cobo.launcher")) {
                homePkg = "app.cobo.launcher";
                HomePrefs.saveHomePkg(getApplicationContext(), homePkg);
            }
        }
        if(!TextUtils.isEmpty(homePkg)){
            Intent service = new Intent("app.cobo.launcher.remote_service");
            service.setPackage(homePkg);
            bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        else {
            // Without a package the bind intent is implicit, matched only by action; on newer
            // platform versions bindService rejects implicit intents with an exception, and the
            // service then stays unbound.
            try {
                bindService(new Intent("app.cobo.launcher.remote_service"), serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    private void loadWallpaperInfo() {
        wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
    }

    /**
     * The internal string resource chooses the layout. "true" gives the single fallback title at
     * 16sp with a transparent, non-expanding indicator. "false" gives the three tabs at 14sp with
     * a white indicator that expands to fill the strip.
     */
    private void setupTabs() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTabPadding(DensityUtil.dpToPx(20), DensityUtil.dpToPx(20), DensityUtil.dpToPx(3));
        tabStrip.setTextSize(DensityUtil.spToPx(14));
        tabStrip.setTextColorStateList(R.color.theme_tab_title_text_selector);
        String internal = getResources().getString(R.string.internal);
        if(null != internal && internal.equals("true")){
            viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fallbackTitles));
            tabStrip.setTextSize(DensityUtil.spToPx(16));
            tabStrip.setIndicatorColor(getResources().getColor(R.color.transparent));
            tabStrip.setShouldExpand(false);
        }else if(internal.equals("false")){
            viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabTitles));
            tabStrip.setIndicatorColor(getResources().getColor(R.color.white));
            tabStrip.setShouldExpand(true);
        }
        // A limit of 3 keeps every page of the three-tab set alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        currentTab = initialTab;
        // The strip is hidden only for a one-page adapter in the "false" case. The "false" adapter
        // has three pages, so in practice the strip is shown, including the single-title "true"
        // case.
        if(viewPager.getAdapter().getCount() <= 1 && internal.equals("false")) {
            tabStrip.setVisibility(View.GONE);
        } else {
            tabStrip.setViewPager(viewPager);
            // Clamps the requested tab into the page range: with 3 pages, 5 becomes min(2, max(0,
            // 5)) = 2 and -1 becomes 0.
            int current = Math.min(viewPager.getAdapter().getCount() - 1, Math.max(0, currentTab));
            Logger.d("MainActivity", "current:" + current);
            viewPager.setCurrentItem(current);
        }
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException for a connection that was never bound,
        // such as after a rejected implicit bind, so the failure is swallowed.
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
        }
    }

    protected void onResume() {
        super.onResume();
        if (DEBUG)
            Log.d("MainActivity", "onResume");
        // The first resume follows the bind made in onCreate, so message 2 is posted only on later
        // resumes that still find no service.
        if (!firstResume && themeService == null) {
            handler.sendEmptyMessage(2);
        }
        firstResume = false;
        // Registration here is undone in onPause, so ThemeManager holds this activity only while
        // it is in the foreground.
        ThemeManager.getInstance(this.getApplicationContext()).register(this);
        ThemeManager.getInstance(this.getApplicationContext()).notifyResume();
        sendTabNotification();
    }

    /**
     * Tab 1 sends the themes notification and tab 2 the icons one; 0 and any other value send
     * nothing. initialTab is never cleared, so this repeats on every resume.
     */
    private void sendTabNotification() {
        if(initialTab != 0) {
            if(initialTab == 1) {
                ThemeManager.getInstance(getApplicationContext()).sendThemeNotification();
                Logger.i("MainActivity", "--------------sendTabNotificationToThemes");
            } else if(initialTab == 2) {
                ThemeManager.getInstance(getApplicationContext()).sendIconsNotification();
                Logger.i("MainActivity", "--------------sendTabNotificationToIcons");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 111 is checked against the wallpaper snapshot from onCreate. If the live
        // wallpaper's component is unchanged, nothing happens. If the new wallpaper is static
        // (null), nothing happens either. Otherwise the launcher is opened, the service is told
        // this package's name, and the activity finishes.
        if(requestCode == 111){
            WallpaperInfo newWallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
            if(newWallpaperInfo != null){
                if(wallpaperInfo != null && wallpaperInfo.getComponent().equals(newWallpaperInfo.getComponent())){
                    return;
                }
                AppHelper.launchLauncherActivity(this, homePkg);
                try {
                    // themeService is still null here if the service never connected.
                    if(themeService != null)
                        themeService.setTitle(getPackageName());
                } catch (RemoteException e) {
                    if(DEBUG)
                        e.printStackTrace();
                }
                this.finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Broadcasts this package's name on every pause, not only after a theme is applied.
        Intent openedIntent = new Intent("app.cobo.launcher.theme.apk_action.OPENED");
        openedIntent.putExtra("pkg", getPackageName());
        sendBroadcast(openedIntent);
        ThemeManager.getInstance(getApplicationContext()).unregister(this);
    }

    /**
     * The source JSON is written before the store link opens, using homeLabel, the app name set in
     * onCreate.
     */
    public void openHomeChooser() {
        Logger.d("MainActivity", "mHomePkg:"+homePkg);
        AppHelper.writeSourceJson(this);
        AppHelper.openStoreLink(this, homeLabel, homePkg);
    }

    /**
     * A service label equal to this package means the theme is already applied. Then widgets are
     * cleared only when no wallpaper component is returned, and result 5 is set only when started
     * from the launcher. A different label switches the theme through setTitle and always sets
     * result 5. finishApply is skipped if a remote call throws.
     */
    public void applyTheme() {
        try {
            ownPkg = this.getPackageName();
            ComponentName wallpaper = AppHelper.getWallpaperComponent(this);
            if (themeService != null) {
                // check if theme has been set
                if (themeService.getLabel().equals(ownPkg)) {
                    if(wallpaper == null){
                        themeService.clearWidgets();
                    }
                    Toast.makeText(getApplicationContext(), R.string.theme_is_using, Toast.LENGTH_SHORT).show();
                    if(!onLauncher)
                        AppHelper.launchLauncherActivity(this, homePkg);
                    else {
                        setResult(5);
                    }
                    finish();
                } else {
                    if(!onLauncher)
                        AppHelper.launchLauncherActivity(this, homePkg);
                    themeService.setTitle(ownPkg);
                    setResult(5);
                    finish();
                }
            } else {
                openHomeChooser();
                ThemeManager.getInstance(getApplicationContext()).showApplyDialog();
            }
            ThemeManager.getInstance(getApplicationContext()).finishApply();
        } catch (RemoteException e) {
            if(DEBUG)
                e.printStackTrace();
        }
    }

    /**
     * A saved code of 0 means nothing was stored yet, so the current code is saved, "new_user" is
     * logged and true is returned. Example: saved 12 and installed 13 saves 13, logs "up_user" and
     * returns false; an equal or lower code changes nothing.
     */
    public static boolean checkVersion(Context context){
        boolean isnew = false;
        int savedVersionCode = getSavedVersionCode(context);
        if(savedVersionCode == 0){
            int versionCode = PackageVersions.getVersionCode(context, context.getPackageName());
            saveVersionCode(context, versionCode);
            EventTracker.logEvent(context, "new_user");
            isnew = true;
        }else{
            int versionCode = PackageVersions.getVersionCode(context, context.getPackageName());
            if(versionCode > savedVersionCode){
                saveVersionCode(context, versionCode);
                EventTracker.logEvent(context, "up_user");
            }
        }
        return isnew;
    }

    /**
     * apply writes asynchronously. Both static synchronized methods lock on the class object, so a
     * save and a read never interleave.
     */
    public static synchronized void saveVersionCode(Context context, int versionCode){
        SharedPreferences prefs = context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("versioncode", versionCode);
        editor.apply();
    }

    public static synchronized int getSavedVersionCode(Context context){
        SharedPreferences prefs = context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE);
        return prefs.getInt("versioncode", 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * These static accessors expose private state to the helper classes built with this activity,
     * so those helpers need no access to the fields themselves.
     */
    public static ApplyFragment getHomeFragment(MainActivity activity) {
        return activity.homeFragment;
    }

    public static String getPendingPkg(MainActivity activity) {
        return activity.pendingPkg;
    }

    /**
     * Post-increment returns the value before the increase: the first call returns 0 and leaves
     * the counter at 1.
     */
    public static int nextPageCounter(MainActivity activity) {
        return activity.pageCounter++;
    }

    public static String getHomePkg(MainActivity activity) {
        return activity.homePkg;
    }

    /**
     * Like the other setters below, it returns the value just assigned.
     */
    public static String setHomePkg(MainActivity activity, String homePkg) {
        return activity.homePkg = homePkg;
    }

    public static String getPendingLabel(MainActivity activity) {
        return activity.pendingLabel;
    }

    public static String setPendingPkg(MainActivity activity, String pendingPkg) {
        return activity.pendingPkg = pendingPkg;
    }

    public static Handler getHandler(MainActivity activity) {
        return activity.handler;
    }

    public static String setPendingLabel(MainActivity activity, String pendingLabel) {
        return activity.pendingLabel = pendingLabel;
    }

    public static int getPageCounter(MainActivity activity) {
        return activity.pageCounter;
    }
}
