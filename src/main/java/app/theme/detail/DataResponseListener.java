/*
 * Volley success callback for theme-list requests: casts each delivered object to ThemeObj and
 * passes it to the fragment, which filters out installed themes and refreshes the list.
 */
package app.theme.detail;

import app.theme.fragment.ThemeObj;

import com.android.volley.Response;

class DataResponseListener implements Response.Listener {
    final BaseThemeFragment fragment;

    DataResponseListener(BaseThemeFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(Object obj) {
        onThemesLoaded((ThemeObj) obj);
    }

    public void onThemesLoaded(ThemeObj response) {

        fragment.filterInstalledThemes(response);
    }
}
