/*
 * A horizontally scrolling row of TextView titles, one per page of a ViewPager, with a colored
 * line under the current title. setViewPager builds the titles from the adapter and makes this
 * strip the pager's page-change listener; it forwards each callback to the delegate set through
 * setOnPageChangeListener. Scroll callbacks move the line between two titles by the page offset,
 * and selection marks the selected title and scrolls it into view. Style setters store their
 * values and reapply them to every existing title through updateTabs, so they work before or after
 * setViewPager.
 */
package app.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles for a ViewPager, with an indicator line under the current tab. Tapping a
 * title turns the pager to it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * Index of the page the indicator starts from; during a drag this is the page at the left, as
     * the pager reports it.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way toward the next page, used to slide the indicator.
     */
    private float currentOffset;
    private int tabPaddingLeft;
    private int tabPaddingRight;
    private int indicatorHeight;
    /**
     * In pixels, because updateTabs applies it with COMPLEX_UNIT_PX.
     */
    private int textSize = 14;
    /**
     * 0 means no color state list is applied, and the titles keep their default TextView colors.
     */
    private int textColorRes;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width when the titles are narrower, which the
        // shouldExpand weights need.
        setFillViewport(true);
        // Scroll views, like most ViewGroups, skip onDraw unless this is cleared; without it the
        // indicator would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Left and right padding of each title, and the height of the indicator line, in pixels.
     */
    public void setTabPadding(int left, int right, int indicatorHeight) {
        tabPaddingLeft = left;
        tabPaddingRight = right;
        this.indicatorHeight = indicatorHeight;
        updateTabs();
    }

    /** Title size in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabs();
    }

    public void setTextColorStateList(int colorResId) {
        textColorRes = colorResId;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Whether the titles share the strip's width instead of keeping their own. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already set on the pager; other code must register through
        // setOnPageChangeListener to still get page events.
        pager.setOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        // The adapter must be set on the pager before this call; titles are read once, so later
        // adapter changes need another setViewPager call.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(this);
            tabsContainer.addView(tab);
        }
        currentPosition = pager.getCurrentItem();
        updateTabs();
    }

    @Override
    public void onClick(View tab) {
        // A title's index in the container equals its page index, because titles are added in page
        // order.
        pager.setCurrentItem(tabsContainer.indexOfChild(tab));
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With shouldExpand, width 0 and weight 1 give every title an equal share of the
            // width; otherwise each title keeps its own text width.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (textColorRes != 0) {
                tab.setTextColor(getResources().getColorStateList(textColorRes));
            }
            // The selected state drives the color state list, so the current title can use a
            // different color.
            tab.setSelected(i == currentPosition);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // Nothing is drawn when there are no titles, when the position is past the last title, or
        // when the indicator height is 0 or less.
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0f) {
            // The edges move linearly toward the next title. With the current title at 0..100, the
            // next at 100..250 and an offset of 0.4, left = 0 + 100*0.4 = 40 and right = 100 +
            // 150*0.4 = 160.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The line sits along the bottom edge of the strip, indicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        invalidate();
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        currentOffset = 0f;
        // Refreshes the selected state of every title; scroll callbacks only redraw the indicator.
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the selected title's left edge lands tabPaddingLeft pixels in from the
            // strip's left; the scroll view clamps this at 0 for the first titles.
            smoothScrollTo(tab.getLeft() - tabPaddingLeft, 0);
        }
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }
}
