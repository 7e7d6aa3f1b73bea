/*
 * Horizontal scroll view whose nested-scroll, fling and overscroll overrides pass straight to the
 * base class, so only onScrollChanged adds behavior. The scroll listener sits in a package-private
 * field that other classes in this package assign. While that field is null, scrolling behaves
 * like a plain HorizontalScrollView.
 */
package com.bravolor.mainmodel.others;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that passes every change of its scroll position on to an optional
 * scroll change listener.
 */
public class ColorScroolView extends HorizontalScrollView {

    /**
     * No constructor sets this field. When set, it receives the new and old scroll offsets.
     */
    PaddingCallback scrollListener;

    public ColorScroolView(Context context) {
        super(context);
    }

    public ColorScroolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorScroolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ColorScroolView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Runs after the base class has handled the change. The four values are the new left and
        // top offsets followed by the old ones, so a swipe from x 0 to x 120 reports 120, 0, 0, 0.
        if (scrollListener != null) scrollListener.onScrollChanged(l, t, oldl, oldt);
    }
}
