/*
 * Maps a post id to the fragment that shows it. 101 builds a ThemeListFragment and 102 builds a
 * ThemeDetailFragment, both through BaseThemeFragment.createFragment with the id passed on.
 */
package app.theme.detail;

public class FragmentFactory {
    private static final String TAG = FragmentFactory.class.getSimpleName();

    public static BaseThemeFragment create(int postId) {
        BaseThemeFragment fragment = null;
        switch (postId) {
            case 101: {
                fragment = BaseThemeFragment.createFragment(ThemeListFragment.class, postId);
                break;
            }
            case 102: {
                fragment = BaseThemeFragment.createFragment(ThemeDetailFragment.class, postId);
                break;
            }
            default: {
                // Any other id, such as 103, throws, so callers never receive a null fragment.
                throw new IllegalArgumentException("wrong postid:" + postId);
            }
        }

        return fragment;
    }
}
