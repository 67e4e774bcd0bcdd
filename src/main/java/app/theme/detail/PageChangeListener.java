/*
 * On each page selection, advances MainActivity's page counter and records a "tab" event labelled
 * with the page position. The scroll callbacks do nothing.
 */
package app.theme.detail;

import android.support.v4.view.ViewPager;

import app.theme.tasty.yummy.green.apple.us.weather.MainActivity;

/**
 * Counts the pages the user turns to and reports each tab shown.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity.nextPageCounter(activity);
        // Positions start at 0, so the second tab is logged with the label "1".
        EventTracker.trackLabeledEvent(activity, "tab", String.valueOf(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
