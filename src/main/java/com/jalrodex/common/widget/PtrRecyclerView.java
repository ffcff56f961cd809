/*
 * Supplies a bare RecyclerView as the frame's content and forwards a layout manager and an adapter
 * to it. A RecyclerView lays out no items until it has a layout manager, so setLayoutManager has
 * to be called before items show.
 */
package com.jalrodex.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * @desc 下拉刷新、上拉加载更多的 RecyclerView
 */
public class PtrRecyclerView extends PtrBaseView<RecyclerView> {

    public PtrRecyclerView(Context context) {
        super(context);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshContentView(Context context) {
        return new RecyclerView(context);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRefreshContentView().setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshContentView().setAdapter(adapter);
    }
}
