/*
 * Draws a horizontal divider band under RecyclerView rows and reserves room for it. getItemOffsets
 * adds dividerHeight dp below every item. onDraw paints that gap for each visible child whose
 * layout position is at least startItem: a left inset area in whitePaint, then the line in
 * linePaint out to the right padding. Both sizes are given in dp and converted on each draw
 * through ScreenUtils.dp2px.
 */
package com.renvatra.flylamp.market.categorysettings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrodex.common.util.ScreenUtils;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private Paint linePaint;
    /**
     * Fills the left inset; when none is passed, onDraw sets it to plain white on first draw.
     */
    private Paint whitePaint;
    /**
     * Left inset of the line in dp, added to the parent's own left padding.
     */
    private int paddingLeft;
    private int dividerHeight;
    /**
     * First adapter position that gets a line.
     */
    private int startItem;

    /**
     * Draws the divider under every visible child (startItem 0).
     */
    public MyItemDecoration(int paddingLeft, int dividerHeight, Paint linePaint) {
        this(paddingLeft, dividerHeight, linePaint, 0);
    }

    public MyItemDecoration(int paddingLeft, int dividerHeight, Paint linePaint, int startItem) {
        this.paddingLeft = paddingLeft;
        this.dividerHeight = dividerHeight;
        this.linePaint = linePaint;
        this.startItem = startItem;
    }

    /**
     * Same as the four-argument form, with a custom fill for the inset area.
     */
    public MyItemDecoration(int paddingLeft, int dividerHeight, Paint linePaint, int startItem, Paint whitePaint) {
        this(paddingLeft, dividerHeight, linePaint, startItem);
        this.whitePaint = whitePaint;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int dividerLeft;
        int dividerTop;
        int dividerRight;
        int dividerBottom;

        dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        if (whitePaint == null) {
            whitePaint = new Paint();
            whitePaint.setColor(Color.WHITE);
        }
        // startItem is an adapter position: rows before it get no line wherever they scroll.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildLayoutPosition(child) < startItem) {
                continue;
            }
            dividerTop = child.getBottom();
            // The last visible child gets a full-width line, so the white rect drawn for it has
            // zero width.
            if (i == childCount - 1) {
                dividerLeft = 0;
            } else {
                // E.g. with parent padding 0 and paddingLeft 12, if dp2px maps 12 dp to 24 px the
                // line starts at x = 24.
                dividerLeft = parent.getPaddingLeft() + ScreenUtils.dp2px(paddingLeft);
            }
            dividerBottom = child.getBottom() + ScreenUtils.dp2px(dividerHeight);
            // Paints the inset part of the gap in whitePaint, then the line from the inset to
            // dividerRight.
            c.drawRect(0, dividerTop, dividerLeft, dividerBottom, whitePaint);
            c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, linePaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Applies to every item, including rows before startItem, which therefore keep an
        // unpainted gap of the same height.
        outRect.bottom = ScreenUtils.dp2px(dividerHeight);
    }

}
