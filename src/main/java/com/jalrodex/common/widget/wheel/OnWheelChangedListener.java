package com.jalrodex.common.widget.wheel;

/**
 * @desc 滚轮选中项变化的监听
 */
public interface OnWheelChangedListener {
    /**
     * Called when the wheel's current item changes, by a scroll or by setCurrentItem.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
