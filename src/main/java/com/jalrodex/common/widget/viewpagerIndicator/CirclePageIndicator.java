/*
 * Draws one circle outline per page of a bound ViewPager and fills the circle of the current page.
 * It registers itself as the pager's page-change listener, moves the fill on each selection and
 * passes every pager callback on to an optional second listener. Without a pager or adapter the
 * count is 0 and nothing is drawn.
 */
package com.jalrodex.common.widget.viewpagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * @desc 圆点页码指示器：每页一个圆点，当前页的圆点填充
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels and the outline a quarter of it, 1 dp; at density 2 these
        // are 8 and 2.
        radius = 4 * getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 4);
        strokePaint.setColor(0xFFCCCCCC);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // The old pager stops driving this view before the new one is bound; pager must not be
            // null.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    /**
     * Also told of the pager's page changes, after the indicator has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            // The pager's own selection callback may also update currentPage. Setting it here as
            // well keeps the dot right when no pager is bound.
            viewPager.setCurrentItem(item);
        }
        currentPage = item;
        invalidate();
    }

    /**
     * The page whose circle is filled.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress is only forwarded; the filled circle jumps on selection rather than
        // sliding.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The width is one diameter per page plus a one-diameter gap between neighbours, plus
        // padding and 1 px: 3 pages at radius 8 give 48 + 32 + 1 = 81.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * 2 * radius + 1);
        // The height fits one circle plus the outline width: 16 + 2 + 1 = 19 at radius 8.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centres are one diameter plus one gap apart, and the row is centred in the view with
        // padding ignored: width 81 and 3 pages give startX = 40.5 - 32 = 8.5.
        float step = 4 * radius;
        float startX = getWidth() / 2f - (count - 1) * step / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * step;
            if (i == currentPage) {
                // The fill is drawn before the outline, so the ring stays on top of it.
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }
}
