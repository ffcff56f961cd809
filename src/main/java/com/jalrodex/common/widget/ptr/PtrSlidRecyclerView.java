/*
 * Gives the same pull-to-refresh list as its parent, except that the content is a
 * SwipeMenuRecyclerView, which getSwipeMenuRecyclerView returns already cast.
 */
package com.jalrodex.common.widget.ptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * @desc 下拉刷新的侧滑菜单列表（SwipeMenuRecyclerView）
 */
public class PtrSlidRecyclerView extends PtrRecyclerView {

    public PtrSlidRecyclerView(Context context) {
        super(context);
    }

    public PtrSlidRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshContentView(Context context) {
        return new SwipeMenuRecyclerView(context);
    }

    public SwipeMenuRecyclerView getSwipeMenuRecyclerView() {
        // The cast holds because createRefreshContentView above builds a SwipeMenuRecyclerView; a
        // subclass overriding it with another type would get a ClassCastException here.
        return (SwipeMenuRecyclerView) getRefreshContentView();
    }
}
