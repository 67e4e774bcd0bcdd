/*
 * The start of the app on this machine: Robolectric is the host. Serves the theme server stand-in,
 * installs the launcher stand-in, launches MainActivity, waits for the network answers, then
 * prints the visible texts of each tab and writes one PNG a tab to target/screens. It asserts
 * nothing. Run: mvn -q test -Dtest=HostRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
package app.theme.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.theme.R;
import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostRunner {

    @Test
    public void run() throws Exception {
        StubServer.start();
        StubServer.hold();
        LauncherStandIn.install(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Draws the first frames, as a device does before the network answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StubServer.release();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        StubServer.awaitMain(() -> ((MainActivity) activity).themeService != null
                && !"Set theme".equals(((TextView) activity.findViewById(R.id.apply_setter_theme)).getText().toString()));
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            StubServer.awaitMain(() -> false);
            System.out.println("== Tab " + tab + ": " + pager.getAdapter().getPageTitle(tab));
            StringBuilder texts = new StringBuilder();
            collectTexts(pager.getChildAt(0).getRootView().findViewById(R.id.view_pager), pager, texts);
            System.out.println(texts);
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, "tab" + tab + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screen: " + png);
        }
    }

    /** The texts of the shown views that lie on the pager's current page. */
    private static void collectTexts(View view, ViewPager pager, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !onScreen(view, pager)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), pager, out);
            }
        }
    }

    private static boolean onScreen(View view, ViewPager pager) {
        int[] where = new int[2];
        view.getLocationOnScreen(where);
        return where[0] + view.getWidth() > 0 && where[0] < pager.getWidth();
    }
}
