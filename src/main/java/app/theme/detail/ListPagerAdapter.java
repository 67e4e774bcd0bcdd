/*
 * Feeds a fixed list of Views to a ViewPager, using each View itself as its page object.
 */
package app.theme.detail;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {
    /**
     * Held by reference; every element must be a View, or the casts in instantiateItem and
     * destroyItem throw ClassCastException.
     */
    private List pages;

    public ListPagerAdapter(List pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View)pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity test is enough because instantiateItem returns the same View it added.
        return view == object;
    }
}
