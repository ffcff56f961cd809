/*
 * Blocks every swipe so that pages change only through code. The single-argument setCurrentItem
 * also jumps without animation.
 */
package com.renvatra.flylamp.goodsManage.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only by setCurrentItem, never by a swipe.
 */
public class MyNoScrollViewPager extends ViewPager {

    public MyNoScrollViewPager(Context context) {
        super(context);
    }

    public MyNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so all touches go to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager consumes no touch and never starts a drag.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The two-argument overload is not overridden, so it can still animate.
        super.setCurrentItem(item, false);
    }
}
