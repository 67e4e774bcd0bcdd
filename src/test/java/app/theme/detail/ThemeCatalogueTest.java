/*
 * Tests the catalogue tabs of MainActivity against the stub server, plus the JSON parser, the ad
 * response listener and the launcher service binder proxy. openTab starts MainActivity on a given
 * tab and finds that tab's fragment by the tag FragmentPagerAdapter gives its pages. The tests
 * then watch the fragment's view flipper: child 0 is the list, child 2 the error page, and child 1
 * shows right after a retry, until the answer arrives.
 */
package app.theme.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.theme.R;
import app.theme.fragment.ThemeObj;
import app.theme.host.LauncherStandIn;
import app.theme.host.StubServer;
import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemeCatalogueTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.down = false;
        // The stub server can hold its answers back, so release lets them through for every test
        // here.
        StubServer.release();
        app = RuntimeEnvironment.getApplication();
    }

    BaseThemeFragment openTab(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("currenttab", tab)).setup().get();
        return (BaseThemeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
    }

    @Test
    public void themesTabListsTheServersThemesLessTheInstalledOnes() {
        PackageInfo installed = new PackageInfo();
        // This package is one the server lists, and installing it removes it from the tab's list.
        installed.packageName = "app.theme.blue.sky";
        shadowOf(app.getPackageManager()).installPackage(installed);
        BaseThemeFragment themes = openTab(1);
        assertTrue(StubServer.awaitMain(() -> themes.viewFlipper.getDisplayedChild() == 0));
        // Three themes are left after the installed one is removed. The adapter still reports a
        // single row, and that row holds more than one theme view.
        assertEquals(3, themes.themes.size());
        assertEquals(1, themes.adapter.getCount());
        ListView list = (ListView) themes.viewFlipper.findViewById(R.id.listview);
        assertEquals(3, list.getChildCount());
        // The list's first and third children must be distinct view objects.
        assertNotSame(list.getChildAt(0), list.getChildAt(2));
        ViewGroup row = (ViewGroup) themes.adapter.getView(0, null, null);
        // In the first row, the first theme is marked new and the second is not.
        assertEquals(View.VISIBLE, row.getChildAt(0).findViewById(R.id.theme_new).getVisibility());
        assertEquals(View.GONE, row.getChildAt(1).findViewById(R.id.theme_new).getVisibility());
        row.getChildAt(0).performClick();
        // A tap opens the store page for that theme's package, with a referrer parameter appended.
        assertEquals("market://details?id=app.theme.red.apple&referrer=utm_source%3DGreen Apple Weather Theme",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aTabWhoseViewIsBuiltAgainShowsItsListAgain() {
        BaseThemeFragment themes = openTab(1);
        assertTrue(StubServer.awaitMain(() -> themes.viewFlipper.getDisplayedChild() == 0));
        FragmentManager fm = themes.getFragmentManager();
        // Detaching and then attaching the fragment rebuilds its view. The rebuilt flipper must
        // reach the list again, and the list must have its adapter set.
        fm.beginTransaction().detach(themes).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(themes).commit();
        fm.executePendingTransactions();
        assertTrue(StubServer.awaitMain(() -> themes.viewFlipper.getDisplayedChild() == 0));
        assertNotNull(((ListView) themes.viewFlipper.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void iconsTabShowsTwoColumnsAndATapOpensTheStorePage() {
        BaseThemeFragment icons = openTab(2);
        assertTrue(StubServer.awaitMain(() -> icons.viewFlipper.getDisplayedChild() == 0));
        // Two rows for the icons, and each row has at least two cells, since the second cell is
        // tapped below.
        assertEquals(2, icons.adapter.getCount());
        ViewGroup row = (ViewGroup) icons.adapter.getView(0, null, null);
        row.getChildAt(1).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=app.icons.flat&referrer=utm_source%3DGreen Apple Weather Theme",
                store.getDataString());
    }

    @Test
    public void serverErrorShowsTheErrorPageAndATapRetries() {
        StubServer.down = true;
        BaseThemeFragment themes = openTab(1);
        assertTrue(StubServer.awaitMain(() -> themes.viewFlipper.getDisplayedChild() == 2));
        StubServer.down = false;
        // With the server back, a tap on the error page switches to child 1 at once, then to child
        // 0 once the answer arrives.
        themes.viewFlipper.getChildAt(2).performClick();
        assertEquals(1, themes.viewFlipper.getDisplayedChild());
        assertTrue(StubServer.awaitMain(() -> themes.viewFlipper.getDisplayedChild() == 0));
    }

    @Test
    public void parserRejectsBadJsonAndMismatchedTypes() throws Exception {
        ThemeJsonParser parser = new ThemeJsonParser();
        // The string "1" in "new" is read as flag 1, and the unknown "other" field is accepted.
        ThemeObj obj = parser.parse("{\"data\":[{\"n\":\"a.b\",\"new\":\"1\"}],\"other\":3}", ThemeObj.class);
        assertEquals("a.b", obj.data[0].packageName);
        assertEquals(1, obj.data[0].getNewFlag());
        // The three bad inputs are text that is not JSON, data given as a string instead of an
        // array, and a "new" value that is not a number. Each must throw ThemeParseException.
        for (String bad : new String[] {"not json", "{\"data\":\"text\"}", "{\"data\":[{\"new\":\"x\"}]}"}) {
            try {
                parser.parse(bad, ThemeObj.class);
                fail(bad);
            } catch (ThemeParseException expected) {
            }
        }
    }

    @Test
    public void adAnswerWithoutAnAdsArrayIsTakenAsNoAds() throws Exception {
        // An empty object parsed as AdResponse goes to onResponse. The test passes as long as
        // nothing throws.
        new AdResponseListener(app).onResponse(new ThemeJsonParser().parse("{}", AdResponse.class));
    }

    @Test
    public void launcherServiceProxyRoundTripsThroughTheStub() throws Exception {
        final LauncherStandIn launcher = new LauncherStandIn();
        // Each transaction is forwarded to LauncherStandIn.transact, so the Stub proxy's calls go
        // through real Parcel marshalling both ways.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                return launcher.transact(code, data, reply, flags);
            }
        };
        LauncherService proxy = LauncherService.Stub.asInterface(remote);
        proxy.setTitle("app.theme.x");
        assertEquals("app.theme.x", proxy.getLabel());
        // setTitleAndKey replaces the earlier title, and getLabel returns the newest one.
        proxy.setTitleAndKey("app.theme.y", "k");
        assertEquals("app.theme.y", proxy.getLabel());
        proxy.clearWidgets();
        // A single clearWidgets call must be counted exactly once.
        assertEquals(1, launcher.widgetsCleared);
    }
}
