/*
 * Stand-in for com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener of recyclerview-swipe
 * 1.0 (only 1.1.4 is served). It is a 1.1.4 SwipeMenuItemClickListener, so
 * SwipeMenuRecyclerView.setSwipeMenuItemClickListener takes it; a click on a menu item is handed on
 * to the 1.0 form with the item's menu as a Closeable.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener extends SwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);

    @Override
    default void onItemClick(final SwipeMenuBridge menuBridge) {
        Closeable closeable = new Closeable() {
            @Override
            public void smoothCloseMenu() {
                menuBridge.closeMenu();
            }
        };
        onItemClick(closeable, menuBridge.getAdapterPosition(), menuBridge.getPosition(), menuBridge.getDirection());
    }
}
