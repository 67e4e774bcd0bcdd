/*
 * Covers the theme's live wallpaper and the set-theme flow. One test drives the wallpaper engine
 * directly against a surface holder backed by a bitmap and checks the drawn pixels. The other
 * tests click MainActivity's set-theme button, answer the live wallpaper chooser with a result,
 * and check what LauncherStandIn applied or which activity was started next.
 * WallpaperManagerShadow keeps its state across tests, so it is cleared before each one.
 */
package app.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import app.theme.host.LauncherStandIn;
import app.theme.host.WallpaperManagerShadow;
import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;
import app.theme.tasty.yummy.green.apple.us.weather.ThemeWallpaperService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    @Before
    public void setUp() {
        // Robolectric calls the @Resetter of its own shadows only; each test starts with no wallpaper.
        WallpaperManagerShadow.reset();
    }

    @Test
    public void engineDrawsTheWallpaperScaledToTheSurface() {
        // The engine draws into this 40 by 30 bitmap. Each lockCanvas call hands out a new canvas
        // over it, so the pixels read below are whatever the engine drew last.
        Bitmap surface = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override public Canvas lockCanvas() { return new Canvas(surface); }
        };
        ThemeWallpaperService service = Robolectric.setupService(ThemeWallpaperService.class);
        // The anonymous subclass returns the fake holder, so the engine locks a canvas on the
        // bitmap rather than on a platform surface.
        ThemeWallpaperService.BitmapEngine engine = service.new BitmapEngine() {
            @Override public SurfaceHolder getSurfaceHolder() { return holder; }
        };
        // Passes the surface size of 40 by 30. Idling the main looper then runs anything the
        // engine posted there, so the drawing is finished before any pixel is read.
        engine.onSurfaceChanged(holder, 0, 40, 30);
        shadowOf(Looper.getMainLooper()).idle();
        // Pixels (0,0) and (39,29) are the first and last of the 40 by 30 surface. Both having the
        // same colour shows the image covers the whole surface, corner to corner.
        assertEquals(0xFF7CB342, surface.getPixel(0, 0));
        assertEquals(0xFF7CB342, surface.getPixel(39, 29));
    }

    @Test
    public void setThemeOpensTheChooserAndAppliesOnceTheWallpaperChanged() throws Exception {
        // The launcher is installed before the activity is built, so setup can reach it through
        // the package given in the "home" extra.
        LauncherStandIn launcher = LauncherStandIn.install(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("home", LauncherStandIn.PACKAGE)).setup().get();
        activity.findViewById(R.id.apply_setter_theme).performClick();
        // The chooser intent recorded here is reused below as the request whose results are
        // delivered back to the activity.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName mine = new ComponentName(activity, ThemeWallpaperService.class);
        assertEquals(mine, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Chooser left without setting a wallpaper: nothing is applied.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // With RESULT_CANCELED, appliedTheme stays empty and the activity stays open.
        assertEquals("", launcher.appliedTheme);
        assertFalse(activity.isFinishing());

        // RESULT_OK alone is not enough: this activity's own service is made the current wallpaper
        // first, and only then is the theme applied under this package name and the activity
        // finished.
        WallpaperManager.getInstance(activity).setWallpaperComponent(mine);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(activity.getPackageName(), launcher.appliedTheme);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewWallpaperWithoutTheLauncherServiceStillOpensTheLauncher() throws Exception {
        // Only a bare package is installed under the launcher's package name, with no
        // LauncherStandIn behind it. After RESULT_OK the activity still starts the launcher's main
        // action and finishes.
        PackageInfo launcherPackage = new PackageInfo();
        launcherPackage.packageName = LauncherStandIn.PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(launcherPackage);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("home", LauncherStandIn.PACKAGE)).setup().get();
        activity.findViewById(R.id.apply_setter_theme).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        WallpaperManager.getInstance(activity).setWallpaperComponent(new ComponentName(activity, ThemeWallpaperService.class));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("app.cobo.launcher.action.MAIN", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
