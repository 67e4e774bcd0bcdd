package app.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.theme.host.LauncherStandIn;
import app.theme.host.StubServer;
import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.down = false;
        StubServer.latencyMillis = 0;
        app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void opensThreeTabsAtTheClampedStartTab() {
        MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("currenttab", 5));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Themes", pager.getAdapter().getPageTitle(1));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void themeListLoadsFromTheServer() {
        MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("currenttab", 1));
        StubServer.awaitMain(() -> false);
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.listview).getRootView().findViewById(R.id.lyt_front).getParent();
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void packageAnswerUpdatesBeautifyTexts() {
        LauncherStandIn launcher = LauncherStandIn.install(app);
        // Our wallpaper is already set, so Set theme applies without the chooser.
        android.app.WallpaperManager.getInstance(app).setWallpaperComponent(new android.content.ComponentName(app, app.theme.tasty.yummy.green.apple.us.weather.ThemeWallpaperService.class));
        StubServer.latencyMillis = 300;
        MainActivity activity = start(new Intent(app, MainActivity.class));
        assertTrue(StubServer.awaitMain(() -> "Apply Green Apple".equals(((Button) activity.findViewById(R.id.apply_setter_theme)).getText().toString())));
        activity.findViewById(R.id.apply_setter_theme).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getPackageName(), launcher.appliedTheme);
        assertTrue(activity.isFinishing());
    }
}
