/*
 * Stand-in for the launcher app "app.cobo.launcher", which is not part of this project: its remote
 * service (the LauncherService binder bound for "app.cobo.launcher.remote_service") keeps the
 * theme that is applied. install() puts the package into Robolectric's package manager and
 * serves the binder to bindService.
 */
package app.theme.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import app.theme.detail.LauncherService;

import java.util.ArrayList;
import java.util.List;

public class LauncherStandIn extends LauncherService.Stub {
    public static final String PACKAGE = "app.cobo.launcher";
    /** The package of the theme in use; setTitle applies one. */
    public String appliedTheme = "";
    public int widgetsCleared;

    public static LauncherStandIn install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        LauncherStandIn launcher = new LauncherStandIn();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("app.cobo.launcher.remote_service").setPackage(PACKAGE),
                new ComponentName(PACKAGE, PACKAGE + ".RemoteService"), launcher);
        return launcher;
    }

    @Override public void setTitle(String title) { appliedTheme = title; }
    @Override public String getLabel() { return appliedTheme; }
    @Override public void setTitleAndKey(String title, String key) { appliedTheme = title; }
    @Override public void clearWidgets() { widgetsCleared++; }
    @Override public String getPackageName() { return PACKAGE; }
    @Override public List getItemList() { return new ArrayList<String>(); }
    @Override public List getPackageList() { return new ArrayList<String>(); }
    @Override public String getName() { return "Cobo Launcher"; }
    @Override public boolean isEnabled() { return true; }
    @Override public void setCallback(IBinder binder) { }
    @Override public int getCount() { return 0; }
    @Override public void setLayoutId(int layoutId) { }
    @Override public int getState() { return 0; }
    @Override public void setPosition(int position) { }
    @Override public String getVersion() { return "1.0"; }
    @Override public void setPackageName(String packageName) { }
    @Override public void refresh() { }
    @Override public IBinder asBinder() { return this; }
}
