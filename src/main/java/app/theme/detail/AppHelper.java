/*
 * Static helpers for the launcher and the store. They check whether the launcher's service process
 * is running or a package is installed, and start the launcher action. They open a store or web
 * page for a theme, and find this app's own live wallpaper service. They also write a small JSON
 * marker file to external storage and read the default display's width. Each method works only
 * from its arguments and the system services it queries.
 */
package app.theme.detail;

import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import app.theme.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class AppHelper {

	/**
	 * Scans running processes for one whose name contains the service suffix, and stops at the
	 * first match. Only when none matches and the launcher package is installed does the last step
	 * run.
	 */
	public static void ensureLauncherRunning(Context context) {
		boolean running = false;
		ActivityManager activitymanager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List list = activitymanager.getRunningAppProcesses();
		Iterator iter = list.iterator();
		do {
			if (!iter.hasNext())
				break;
			android.app.ActivityManager.RunningAppProcessInfo runningappprocessinfo = (android.app.ActivityManager.RunningAppProcessInfo)iter.next();
			// Uses a substring match, so the suffix can sit anywhere in the process name; null
			// entries are skipped.
			if (runningappprocessinfo != null && runningappprocessinfo.processName.contains(":cobo_service_new")) {
				running = true;
				break;
			}
		} while (true);
		if (!running) {
			boolean installed = AppHelper.isPackageInstalled(context, "app.cobo.launcher");
			if (installed)
				HomePrefs.getLauncherPackage(context);
		}
	}

	/**
	 * An absent package makes getPackageInfo throw NameNotFoundException, and that is reported as
	 * false, the same as a null result.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed;
		try {
			if (context.getPackageManager().getPackageInfo(packageName, 0) != null)
				installed = true;
			else
				installed = false;
		} catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
			installed = false;
		}
		return installed;
	}

	public static void launchLauncherActivity(Context context, String packageName) {
		Intent intent = new Intent("app.cobo.launcher.action.MAIN");
		// A new task is needed when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// An empty name leaves the intent unrestricted, so any app that handles the action may
		// receive it; a failed start is only printed, never thrown.
		if (!TextUtils.isEmpty(packageName))
			intent.setPackage(packageName);
		try {
			context.startActivity(intent);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Walks every installed wallpaper service and returns the component of the first one whose
	 * package is this app's package, or null when there is none.
	 */
	public static ComponentName getWallpaperComponent(Context context) {
		ComponentName componentname = null;
		Intent intent = new Intent("android.service.wallpaper.WallpaperService");
		// WallpaperInfo reads the service metadata and fails without it.
		List list = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
		Iterator iterator = list.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				break;
			}
			ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
			try {
				WallpaperInfo wallpaperInfo = new WallpaperInfo(context, resolveInfo);
				if (context.getPackageName().equals(wallpaperInfo.getPackageName())) {
					componentname = wallpaperInfo.getComponent();
					break;
				}
			} catch (XmlPullParserException e) {
				continue;
			} catch (IOException e) {
				continue;
			}
		}
		return componentname;
	}

	/**
	 * Does not restrict the intent to one package, so any handler of market URIs may open it; with
	 * no handler the user gets the no_gp toast instead of a crash.
	 */
	public static void openMarketPage(Context context, String packageName) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse((new StringBuilder()).append("market://details?id=").append(packageName).toString()));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_gp), Toast.LENGTH_SHORT).show();
		}
	}

	private static String buildMarketUrl(String postid, String target) {
		String url = "";
		if (TextUtils.isEmpty(target)) {
			url = (new StringBuilder()).append(ApiUrls.THEME_WEB_URL).append("?theme=").append(postid).toString();
		} else {
			url = (new StringBuilder()).append("market://details?id=").append(target)
					.append("&referrer=utm_source%3D").append(URLEncoder.encode(postid)).toString();
		}
		return url;
	}

	/**
	 * With an empty target the web URL goes to any browsable handler, and a failure is dropped
	 * silently. With a target the intent is pinned to the com.android.vending store app.
	 */
	public static void openStoreLink(Context context, String postId, String target) {
		if (TextUtils.isEmpty(target)) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.BROWSABLE");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(buildMarketUrl(postId, target)));
			try {
				context.startActivity(intent);
			} catch (Exception e) {
			}
		} else {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.android.vending");
			intent.setData(Uri.parse(buildMarketUrl(postId, target)));
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				// Only a locale string exactly equal to zh_CN falls back to the unpinned market
				// page; every other locale gets the toast.
				if (context.getResources().getConfiguration().locale
						.toString().equals("zh_CN"))
					openMarketPage(context, target);
				else
					Toast.makeText(context.getApplicationContext(),
							context.getString(R.string.no_gp), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The referrer is appended without encoding, so callers pass a value safe inside a URI.
	 */
	public static Intent buildMarketIntent(String packageName, String referrer) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage("com.android.vending");
		// An empty referrer drops the referrer parameter entirely, leaving only the id.
		if (TextUtils.isEmpty(referrer))
			intent.setData(Uri.parse((new StringBuilder()).append("market://details?id=").append(packageName).toString()));
		else
			intent.setData(Uri.parse((new StringBuilder()).append("market://details?id=").append(packageName).append("&referrer=utm_source%3D").append(referrer).toString()));
		return intent;
	}

	private static int launchAttempts = 0;

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Returns null, not a path, while external storage is not mounted, so callers must test the
	 * result before using it.
	 */
	public static final String getSourceJsonPath() {
		String path = null;
		if (AppHelper.isExternalStorageMounted())
			path = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(
					File.separator).append("cobolauncher").append(File.separator).append(".theme")
					.append(File.separator).append("source.json").toString();
		return path;
	}

	/**
	 * Overwrites the marker file with {"source": package name, "time": current millis}. It creates
	 * missing parent folders first and does nothing when storage is unmounted.
	 */
	public static void writeSourceJson(Context context) {
		String path = AppHelper.getSourceJsonPath();
		if (!TextUtils.isEmpty(path)) {
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("source", context.getPackageName());
				jsonobject.put("time", System.currentTimeMillis());
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
			File file = new File(path);
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			PrintStream printstream = null;
			try {
				printstream = new PrintStream(new FileOutputStream(file));
				printstream.print(jsonobject.toString());
			} catch (FileNotFoundException filenotfoundexception) {
				filenotfoundexception.printStackTrace();
			} finally {
				if (printstream != null)
					printstream.close();
			}
		}
	}

	public static Display getDefaultDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
	}

	/**
	 * Gives the width in pixels of the default display in its current orientation.
	 */
	public static int getScreenWidth(Context context) {
		return getDefaultDisplay(context).getWidth();
	}
}
