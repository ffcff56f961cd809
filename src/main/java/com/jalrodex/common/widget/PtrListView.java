/*
 * Supplies a plain ListView, built without attributes, as the content of the pull-to-refresh
 * frame; callers reach it through getRefreshContentView().
 */
package com.jalrodex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @desc 下拉刷新、上拉加载更多的 ListView
 */
public class PtrListView extends PtrBaseView<ListView> {

    public PtrListView(Context context) {
        super(context);
    }

    public PtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshContentView(Context context) {
        return new ListView(context);
    }
}
