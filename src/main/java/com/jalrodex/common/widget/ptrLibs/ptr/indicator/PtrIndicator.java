package com.jalrodex.common.widget.ptrLibs.ptr.indicator;

/**
 * Where the content of a PtrFrameLayout is: its offset from rest (positive when pulled down past
 * the top, negative when pulled up past the bottom) and the offsets that trigger a refresh.
 */
public class PtrIndicator {

    private int currentPos;
    private int lastPos;
    private int offsetToRefresh;
    private int offsetToLoadMore;

    public void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public void setOffsetToRefresh(int offset) {
        offsetToRefresh = offset;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public void setOffsetToLoadMore(int offset) {
        offsetToLoadMore = offset;
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh && offsetToRefresh > 0;
    }

    public boolean isOverOffsetToLoadMore() {
        return -currentPos >= offsetToLoadMore && offsetToLoadMore > 0;
    }
}
