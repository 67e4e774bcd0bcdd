package app.theme.detail;

class PullRefreshListener implements RefreshHelper.RefreshCallback {
    final BaseThemeFragment fragment;

    PullRefreshListener(BaseThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Goes through the 10 minute check, so a pull within that window only redisplays the
        // cached list.
        fragment.loadData();
    }
}
