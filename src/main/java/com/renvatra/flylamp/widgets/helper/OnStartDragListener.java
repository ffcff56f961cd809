package com.renvatra.flylamp.widgets.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asks the ItemTouchHelper to start dragging a row.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
