/*
 * Stand-in for com.yanzhenjie.recyclerview.swipe.Closeable of recyclerview-swipe 1.0 (only 1.1.4 is
 * served). Closes the open swipe menu of an item; handed on to 1.1.4's SwipeMenuBridge by
 * OnSwipeMenuItemClickListener.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
