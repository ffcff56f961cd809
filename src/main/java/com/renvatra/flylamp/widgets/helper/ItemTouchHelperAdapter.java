package com.renvatra.flylamp.widgets.helper;

/**
 * An adapter whose rows can be moved and swiped away by an ItemTouchHelper.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
