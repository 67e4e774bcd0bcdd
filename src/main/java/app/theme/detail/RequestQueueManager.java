/*
 * Process-wide holder of two Volley request queues, one for themes and one for icon packs. Each
 * queue is created on first request and has its own disk cache under the app's cache directory.
 * getInstance uses double-checked locking on instanceLock, and every later call returns the same
 * object.
 */
package app.theme.detail;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestQueueManager {
    private static final String imageCacheDir = "images" + File.separator;
    private static Object instanceLock = new Object();
    private static RequestQueueManager instance;
    private RequestQueue themeQueue;
    private RequestQueue iconPackQueue;
    private Context appContext;

    private RequestQueueManager(Context context) {
        // Keeps the context passed to the first getInstance call; contexts passed in later calls
        // are ignored.
        appContext = context;
    }

    public static RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RequestQueueManager(context);
                }
            }
        }
        return instance;
    }


    public RequestQueue getThemeQueue() {
        if (this.themeQueue == null) {
            // The theme cache is 24 MB, stored in cache/images/theme.
            this.themeQueue = createQueue("theme", 24);
        }
        return themeQueue;
    }

    public RequestQueue getIconPackQueue() {
        if (this.iconPackQueue == null) {
            this.iconPackQueue = createQueue("iconpack", 16);
        }
        return iconPackQueue;
    }

    /**
     * cacheSize is given in megabytes: 16 gives 16*1024*1024 = 16777216 bytes. The user agent
     * becomes "package/versionCode", or stays "volley/0" if the lookup fails, and is used only by
     * the HttpClient stack on releases before Gingerbread.
     */
    private RequestQueue createQueue(String cacheDir, int cacheSize) {
        File file = new File(appContext.getCacheDir(), (imageCacheDir + cacheDir));
        String userAgent = "volley/0";
        try {
            String packageName = appContext.getPackageName();
            PackageInfo info = appContext.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        HttpStack stack;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            stack = new HurlStack();
        } else {
            stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
        }
        Network network = new BasicNetwork(stack);
        // Three network dispatcher threads; the queue runs no requests until start is called on
        // the next line.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(file, cacheSize * 1024 * 1024), network, 3);
        queue.start();
        return queue;
    }
}
