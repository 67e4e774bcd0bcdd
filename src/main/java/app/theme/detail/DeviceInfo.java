package app.theme.detail;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import java.util.Locale;

/**
 * The device id and the query parameters every theme server request carries.
 */
public class DeviceInfo {
    /**
     * Falls back to "unknown" when ANDROID_ID is null, so requests never carry "null".
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "unknown" : id;
    }

    /** The parameters as a query string of their own: "?pkg=...". */
    public static String getParams(Context context) {
        return "?" + buildParams(context);
    }

    /** The parameters added to a URL that has a query already: "&pkg=...". */
    public static String getQueryParams(Context context) {
        return "&" + buildParams(context);
    }

    /**
     * The text values are URL-encoded; vc is a number. Example: "pkg=a.b&vc=3&lang=en_US&id="
     * followed by the encoded id.
     */
    private static String buildParams(Context context) {
        String pkg = context.getPackageName();
        return "pkg=" + Uri.encode(pkg)
                + "&vc=" + PackageVersions.getVersionCode(context, pkg)
                + "&lang=" + Uri.encode(Locale.getDefault().toString())
                + "&id=" + Uri.encode(getDeviceId(context));
    }
}
