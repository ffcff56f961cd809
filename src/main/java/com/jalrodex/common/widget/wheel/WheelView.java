/*
 * Draws a vertical wheel of adapter texts, with the current item in the middle row, and lets touch
 * move it. Finger drags from the GestureDetector and fling steps pulled from the Scroller in
 * computeScroll all go through doScroll. doScroll turns the accumulated pixel offset into
 * whole-item moves through setCurrentItem and keeps the remainder in scrollingOffset. When motion
 * ends, justify snaps that remainder to a row. onDraw paints the rows around currentItem shifted
 * by scrollingOffset.
 */
package com.jalrodex.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.jalrodex.common.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 滚轮选择控件：上下拖动或甩动选择一项，停下时对齐到中间一项
 * <p>
 * The item in the middle row is the current item. Each change of it, by dragging or by
 * setCurrentItem, is reported to the changing listeners.
 */
public class WheelView extends View {

    private static final int TEXT_COLOR = 0xFF999999;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Offset in pixels of the current item from the middle row while dragging (positive = moved
     * down).
     */
    private int scrollingOffset;
    /**
     * Last Scroller y already passed to doScroll; computeScroll feeds only the change since it,
     * and onFling resets it to 0 because each fling starts at y 0.
     */
    private int lastScrollY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height in pixels, 40dp rounded, so 120 at a density of 3; offsets, moves and the
     * measured height are all based on it.
     */
    private final int itemHeight;
    private Drawable centerDrawable;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(LINE_COLOR);
        itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics()));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so that a new touch takes hold of the wheel where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so negating it makes a downward
                // drag positive, the same sign as scrollingOffset.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling may travel at most the height of all items either way, so ±1200 px for
                // 10 items of 120 px.
                int max = itemHeight * getItemsCount();
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
                invalidate();
                return true;
            }
        });
        // With long press on, holding still after touching down would make GestureDetector stop
        // reporting scrolls for that gesture.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item (kept within the adapter's range) and reports the change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add listeners during its callback without a
            // ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * Drawn over the middle row, marking the current item.
     */
    public void setWheelForeground(int resource) {
        centerDrawable = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Moves the wheel by dy pixels; each whole item passed the middle row changes the current
     * item. At either end the wheel stops.
     */
    private void doScroll(int dy) {
        scrollingOffset += dy;
        int count = getItemsCount();
        // Integer division truncates toward zero, so only whole rows move: with itemHeight 40,
        // currentItem 3 and offset 0, dy 95 gives items 2, pos 1 and a remaining offset of 15.
        int items = scrollingOffset / itemHeight;
        int pos = currentItem - items;
        if (pos < 0) {
            pos = 0;
            // Past an end the leftover is dropped: at item 0 a downward drag keeps offsets below
            // one row, but a full row more resets the offset to 0.
            scrollingOffset = Math.min(scrollingOffset, 0);
        } else if (pos >= count) {
            pos = count - 1;
            scrollingOffset = Math.max(scrollingOffset, 0);
        } else {
            scrollingOffset -= items * itemHeight;
        }
        if (count > 0 && pos != currentItem) {
            int offset = scrollingOffset;
            // setCurrentItem resets scrollingOffset to 0, so the remainder is saved and put back
            // to keep the drag continuous.
            setCurrentItem(pos);
            scrollingOffset = offset;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Consumes the events even when nothing can move, so the parent's onTouchEvent doesn't
            // get them.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A fling makes the detector return true and is snapped later in computeScroll; a plain
        // release with no fling running snaps here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP
                && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing after each invalidate, feeding the Scroller's movement to doScroll
        // until the fling ends.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                justify();
            } else {
                invalidate();
            }
        }
    }

    /**
     * Snaps to the nearest item once the wheel stops.
     */
    private void justify() {
        // More than half a row off moves on to the next row, otherwise the wheel falls back: with
        // itemHeight 40, offset 25 calls doScroll(15) and moves one index down, while offset 15
        // just resets to 0.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
        }
        scrollingOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows of 40dp give 200dp plus padding, which resolveSize may shrink or replace to
        // fit the parent's spec.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        int top = centerY - itemHeight / 2;
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, top, getWidth(), top + itemHeight);
            centerDrawable.draw(canvas);
        } else {
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
        // One row more than half on each side so rows entering at the edges show mid-drag: 5
        // visible items draw currentItem-3 to currentItem+3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so this shift puts the text's vertical middle
        // on the row's center line.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= getItemsCount()) {
                continue;
            }
            paint.setColor(i == currentItem ? CURRENT_TEXT_COLOR : TEXT_COLOR);
            float y = centerY + (i - currentItem) * itemHeight + scrollingOffset + baseline;
            canvas.drawText(adapter.getItemText(i).toString(), centerX, y, paint);
        }
    }
}
