// Stand-in for the icon tab strip library (not served with this class): one tab per page of the
// pager, showing the page's icon; the current tab is marked by a bar in the active colour and the
// others are dimmed to the alpha of the text colour; a tap on a tab selects its page. Its members
// carry the names of the served base library's PagerSlidingTabStrip.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PagerSlidingTabStripWithIcon extends LinearLayout {

    /** A pager adapter that gives each page an icon. */
    public interface IconTabProvider {

        /** The drawable resource id of the icon of the page at the position. */
        int getPageIconResId(int position);
    }

    /** The current tab. */
    public int currentPosition;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int textColor = 0xB3FFFFFF;
    private int activeColor = 0xFFFFFFFF;
    private final Paint indicatorPaint = new Paint();

    public PagerSlidingTabStripWithIcon(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /** Colour of the tabs that are not current: their icons take its alpha. */
    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setActiveColor(int active, int inactive) {
        activeColor = active;
        textColor = inactive;
        updateTabStyles();
    }

    /** Builds one tab per page of the pager and follows its page changes. */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());

        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView tab = new ImageView(getContext());
            tab.setImageResource(((IconTabProvider) adapter).getPageIconResId(i));
            tab.setContentDescription(adapter.getPageTitle(i));
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(i));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setGravity(Gravity.CENTER_VERTICAL);
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /** The listener that is told of page changes after the strip. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView tab = (ImageView) getChildAt(i);
            tab.setImageAlpha(i == currentPosition ? 255 : Color.alpha(textColor));
            tab.setSelected(i == currentPosition);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View current = getChildAt(currentPosition);
        if (current != null) {
            indicatorPaint.setColor(activeColor);
            int height = Math.round(3 * getResources().getDisplayMetrics().density);
            canvas.drawRect(current.getLeft(), getHeight() - height, current.getRight(), getHeight(), indicatorPaint);
        }
    }

    private class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            pager.setCurrentItem(position);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updateTabStyles();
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
}
