/*
 * Host detail, not app code: a stand-in for the system wallpaper service. Robolectric 4.18.1's own
 * WallpaperManager shadow names a class of API 36 and cannot load on API 35; this one keeps the
 * live wallpaper that is set, which is all the app and its tests read.
 */
package app.theme.host;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    private static WallpaperInfo current;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return current;
    }

    /** Sets the live wallpaper as the system chooser does when the user picks it. */
    @Implementation
    protected boolean setWallpaperComponent(ComponentName component) throws Exception {
        // Unlike the platform, this stub never checks the SET_WALLPAPER_COMPONENT permission,
        // which the platform enforces by throwing SecurityException.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("android.service.wallpaper.WallpaperService").setComponent(component);
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            current = new WallpaperInfo(context, info);
            return true;
        }
        return false;
    }

    @Resetter
    public static void reset() {
        current = null;
    }
}
