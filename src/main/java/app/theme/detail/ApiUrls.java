package app.theme.detail;

/**
 * The theme server's addresses.
 */
public class ApiUrls {
    static final String SERVER = "http://mgr.themes.example/theme/";
    /** The device id is appended. */
    public static final String PACKAGE_URL = SERVER + "homepkg.php?id=";
    public static final String THEME_WEB_URL = SERVER + "web.php";

    /**
     * For postId 5 the URL ends in "themelist.php?postid=5".
     */
    public static String getThemeListUrl(int postId) {
        return SERVER + "themelist.php?postid=" + postId;
    }
}
