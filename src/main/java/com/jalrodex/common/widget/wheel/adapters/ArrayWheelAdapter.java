/*
 * Gives WheelView the item count and each item's text from an array, a null array counting as
 * empty.
 */
package com.jalrodex.common.widget.wheel.adapters;

import android.content.Context;

/**
 * @desc 数组滚轮适配器：每项显示 toString()
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // An out-of-range index or a null element gives an empty string instead of throwing.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }

    public Context getContext() {
        return context;
    }
}
