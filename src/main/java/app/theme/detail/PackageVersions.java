/*
 * Reads an installed package's versionCode through PackageManager.
 */
package app.theme.detail;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageVersions {
    /**
     * 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String pkg) {
        try {
            // Flags 0 ask for only the basic PackageInfo, which includes versionCode.
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
