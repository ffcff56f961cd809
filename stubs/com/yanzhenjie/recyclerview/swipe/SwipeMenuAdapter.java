/*
 * Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter of recyclerview-swipe 1.0 (only
 * 1.1.4 is served). In 1.1.4 SwipeMenuRecyclerView itself puts each item into its swipe-menu
 * layout, so this adapter only builds the item's content view and its holder.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }
}
