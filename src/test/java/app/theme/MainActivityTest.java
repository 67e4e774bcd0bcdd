/*
 * Robolectric tests of MainActivity, driven against StubServer and a launcher installed from
 * LauncherStandIn. They cover the three pages and how the start tab is clamped, the launcher hint
 * and the theme button's text, applying the theme through the launcher's service or the store
 * page, the home-package reply, saved ad slots, and the new_user and up_user log lines. Each test
 * resets the server in setUp, starts activities through the same setup path, and waits on the main
 * looper with StubServer.awaitMain for work that finishes asynchronously.
 */
package app.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.theme.host.LauncherStandIn;
import app.theme.host.StubServer;
import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;
import app.theme.tasty.yummy.green.apple.us.weather.ThemeWallpaperService;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reachable server that is not holding its answers; tests that
        // need a down or delayed server change this afterwards.
        StubServer.start();
        StubServer.down = false;
        StubServer.release();
        app = RuntimeEnvironment.getApplication();
    }

    MainActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume, so views and startup work
        // exist when it returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    Intent launch() {
        return new Intent(app, MainActivity.class);
    }

    /** Our live wallpaper is the current one, so Set theme applies without the chooser. */
    void useOurWallpaper() throws Exception {
        // With this service as the current wallpaper, applying the theme skips the wallpaper
        // chooser.
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, ThemeWallpaperService.class));
    }

    String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensThreeTabsAtTheClampedStartTab() {
        // A start tab of 5 is clamped to the last index, 2, and -1 is clamped to 0.
        ViewPager pager = (ViewPager) start(launch().putExtra("currenttab", 5)).findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Themes", pager.getAdapter().getPageTitle(1));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0, ((ViewPager) start(launch().putExtra("currenttab", -1)).findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void beautifyShowsTheNeedLauncherHintUntilTheLauncherIsInstalled() {
        // With the server down, the home package is not learned from a server reply.
        StubServer.down = true;
        // The platform's rule for apps that target API 21 or newer: implicit service intents throw.
        app.getApplicationInfo().targetSdkVersion = 21;
        // No launcher is installed yet: the hint is visible, and the button shows the theme's
        // name.
        MainActivity activity = start(launch());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apply_need_home).getVisibility());
        assertEquals("Green Apple", text(activity, R.id.apply_setter_theme));

        LauncherStandIn.install(app);
        activity = start(launch());
        assertEquals(View.GONE, activity.findViewById(R.id.apply_need_home).getVisibility());
        assertEquals("Set theme", text(activity, R.id.apply_setter_theme));
    }

    @Test
    public void setThemeAppliesThroughTheLauncherService() throws Exception {
        LauncherStandIn launcher = LauncherStandIn.install(app);
        useOurWallpaper();
        // Started with a home package and the onlauncher flag; the click applies the theme, sets
        // result code 5 and finishes.
        MainActivity activity = start(launch().putExtra("home", LauncherStandIn.PACKAGE).putExtra("onlauncher", true));
        assertTrue(StubServer.awaitMain(() -> activity.themeService != null));
        activity.findViewById(R.id.apply_setter_theme).performClick();
        assertEquals(activity.getPackageName(), launcher.appliedTheme);
        assertEquals(5, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // Without onlauncher, the same click shows the in-use toast, starts the launcher's MAIN
        // action and finishes.
        MainActivity again = start(launch().putExtra("home", LauncherStandIn.PACKAGE));
        assertTrue(StubServer.awaitMain(() -> again.themeService != null));
        again.findViewById(R.id.apply_setter_theme).performClick();
        assertEquals(app.getString(R.string.theme_is_using), ShadowToast.getTextOfLatestToast());
        assertEquals("app.cobo.launcher.action.MAIN", shadowOf(again).getNextStartedActivity().getAction());
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutTheServiceSetThemeOpensTheStorePageAndTheApplyDialog() throws Exception {
        useOurWallpaper();
        PackageInfo launcherPackage = new PackageInfo();
        launcherPackage.packageName = LauncherStandIn.PACKAGE;
        // Only a bare package is installed, with no service to bind, so the click falls back to
        // the store page and the apply dialog.
        shadowOf(app.getPackageManager()).installPackage(launcherPackage);
        MainActivity activity = start(launch().putExtra("home", LauncherStandIn.PACKAGE));
        activity.findViewById(R.id.apply_setter_theme).performClick();
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void needLauncherHintOpensTheLaunchersStorePage() {
        StubServer.down = true;
        MainActivity activity = start(launch());
        // Waits until a home package is known, even though the server is down, before the hint is
        // clicked.
        StubServer.awaitMain(() -> MainActivity.getHomePkg(activity) != null);
        activity.findViewById(R.id.apply_need_home).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("market://details?id=app.cobo.launcher&referrer="));
    }

    @Test
    public void homePackageAnswerRebindsAndUpdatesBeautifyTexts() {
        LauncherStandIn.install(app);
        // The server holds its answer, so the first texts are drawn before the home package
        // arrives.
        StubServer.hold();
        MainActivity activity = start(launch());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StubServer.release();
        // After release, the reply updates the button text and the hint, binds the service and
        // saves the package in home_prefs.
        assertTrue(StubServer.awaitMain(() -> "Apply Green Apple".equals(text(activity, R.id.apply_setter_theme))));
        assertEquals("Made for Cobo Launcher", text(activity, R.id.apply_need_home));
        assertTrue(StubServer.awaitMain(() -> activity.themeService != null));
        assertEquals(LauncherStandIn.PACKAGE, app.getSharedPreferences("home_prefs", 0).getString("home_pkg", null));
    }

    @Test
    public void adSlotsFromTheServerAreSaved() throws Exception {
        // The store is a process-wide singleton; Robolectric gives each test a new application.
        java.lang.reflect.Field store = app.theme.detail.AdConfigStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        start(launch());
        assertTrue(StubServer.awaitMain(() -> app.getSharedPreferences("cobo_theme_ad", 0).getBoolean("ad_configed", false)));
        // 12 is the ad_duration_list value the server's config holds.
        assertEquals(12, app.getSharedPreferences("cobo_theme_ad", 0).getInt("ad_duration_list", 0));
    }

    @Test
    public void firstRunLogsNewUserAndAnUpgradeLogsUpUser() {
        start(launch());
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.endsWith(" new_user")));
        // Raising versionCode to 2 makes the next start look like an upgrade; logs are cleared so
        // only the second start's lines are checked.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        ShadowLog.clear();
        start(launch());
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.endsWith(" up_user")));
    }
}
