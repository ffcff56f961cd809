/*
 * Lays out a content view with a header just above its top edge and a footer just below its bottom
 * edge, then moves all three together by translation during a vertical drag. Touches pass to the
 * content until a move exceeds the touch slop in a direction that one of the two PtrHandlers
 * allows. From then on the frame intercepts the gesture, tracks the offset in a PtrIndicator and
 * notifies each PtrUIHandler. Status goes to PREPARE on the first non-zero move and to LOADING
 * while a pull-down refresh waits for refreshComplete(); it returns to INIT through reset().
 */
package com.jalrodex.common.widget.ptrLibs.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.jalrodex.common.widget.ptrLibs.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame holding a content view with a header above it and a footer below it.
 * <p>
 * Dragging down while the PtrHandler allows it pulls the header into view; released past the
 * header's height the frame stays on the header and calls onRefreshBegin until refreshComplete().
 * Dragging up while the load-more handler allows it pulls the footer into view; released past the
 * footer's height it calls that handler's onRefreshBegin and springs back.
 */
public class PtrFrameLayout extends ViewGroup {

    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    /**
     * The content moves this fraction of the finger's travel: a 10 px move shifts it 6 px. The int
     * cast drops fractions, so a 1 px move shifts nothing.
     */
    private static final float RESISTANCE = 0.6f;

    private View headerView;
    private View contentView;
    private View footerView;
    private PtrHandler ptrHandler;
    private PtrHandler loadMoreHandler;
    /**
     * Notified in insertion order; a handler added twice is called twice.
     */
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private byte status = PTR_STATUS_INIT;

    /**
     * The vertical travel from the down point must exceed this before a drag may start.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Y of the last handled move, so each move applies only its own delta.
     */
    private float lastY;
    /**
     * 1 while the header is pulled, -1 while the footer is pulled, 0 otherwise.
     */
    private int dragDirection;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        headerView = replace(headerView, header, LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(View content) {
        contentView = replace(contentView, content, LayoutParams.MATCH_PARENT);
    }

    public void setFooterView(View footer) {
        footerView = replace(footerView, footer, LayoutParams.WRAP_CONTENT);
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setLoadMoreHandler(PtrHandler handler) {
        loadMoreHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        uiHandlers.add(handler);
    }

    /**
     * Ends a refresh: the header goes back out of view.
     */
    public void refreshComplete() {
        // Only a pending pull-down is ended. In any other state, including after a pull-up, which
        // has already reset, the call does nothing.
        if (status == PTR_STATUS_LOADING) {
            status = PTR_STATUS_COMPLETE;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIRefreshComplete(this);
            }
            reset();
        }
    }

    private View replace(View old, View view, int height) {
        if (old != null) {
            removeView(old);
        }
        // Layout params already on the view, such as those from inflation, are kept; only a bare
        // view gets full width and the given height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        addView(view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        if (contentView != null) {
            // The frame takes its size from the content alone; header and footer do not add to it.
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            width = contentView.getMeasuredWidth();
            height = contentView.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int exactWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (headerView != null) {
            // Header and footer get the frame's exact width and any height they ask for. Those
            // heights become the distances a pull must pass to trigger.
            measureChild(headerView, exactWidth, unspecified);
            indicator.setOffsetToRefresh(headerView.getMeasuredHeight());
        }
        if (footerView != null) {
            measureChild(footerView, exactWidth, unspecified);
            indicator.setOffsetToLoadMore(footerView.getMeasuredHeight());
        }
        // Content whose measured height differs from the frame's resolved height is measured again
        // at exactly that height, so it always fills the frame.
        if (contentView != null && contentView.getMeasuredHeight() != getMeasuredHeight()) {
            contentView.measure(exactWidth, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (headerView != null) {
            // The header spans y from minus its height to 0 and the footer runs from the frame's
            // height downward, so both lie outside the frame's bounds until translation brings
            // them in.
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (footerView != null) {
            footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragDirection = 0;
                // Down is never intercepted, so the content sees the start of every gesture and
                // can still scroll or take clicks.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, the rest of the gesture is taken from the content.
                return dragDirection != 0 || startDrag(ev);
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragDirection = 0;
                // Returning true keeps move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDrag(ev)) {
                    // Moves that do not yet start a drag are consumed without moving anything.
                    return true;
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                int pos = indicator.getCurrentPosY() + (int) (dy * RESISTANCE);
                // The clamp keeps a header drag from going below 0 and a footer drag from going
                // above it. From 30 px, an 80 px upward move gives 30 - 48 = -18, which becomes 0
                // instead of showing the footer.
                movePos(dragDirection > 0 ? Math.max(0, pos) : Math.min(0, pos));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    // Only a started drag is resolved; a tap leaves the position alone.
                    release();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /**
     * Decides from a move whether the header or the footer is being pulled.
     */
    private boolean startDrag(MotionEvent ev) {
        // No new drag may start while a refresh is pending, and none without content for the
        // handlers to check.
        if (status == PTR_STATUS_LOADING || contentView == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The move must be longer than the slop and more vertical than horizontal. With slop 16,
        // dx 5 and dy 20 starts a drag, while dx 25 and dy 20 does not.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && headerView != null && ptrHandler != null
                && ptrHandler.checkCanDoRefresh(this, contentView, headerView)) {
            dragDirection = 1;
        } else if (dy < 0 && footerView != null && loadMoreHandler != null
                && loadMoreHandler.checkCanDoRefresh(this, contentView, footerView)) {
            dragDirection = -1;
        } else {
            return false;
        }
        // The delta restarts here, so the slop distance already travelled does not make the
        // content jump.
        lastY = ev.getY();
        return true;
    }

    private void movePos(int pos) {
        // Only the first non-zero move from rest raises PREPARE; moving back to 0 leaves the
        // status as it is until reset().
        if (status == PTR_STATUS_INIT && pos != 0) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        setPos(pos);
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIPositionChange(this, true, status, indicator);
        }
    }

    private void release() {
        // Released at or past the header's height, the frame holds at exactly that height and
        // stays LOADING until refreshComplete(). ptrHandler is non-null here because startDrag
        // checked it before setting direction 1.
        if (dragDirection > 0 && indicator.isOverOffsetToRefresh()) {
            status = PTR_STATUS_LOADING;
            setPos(indicator.getOffsetToRefresh());
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIRefreshBegin(this);
            }
            ptrHandler.onRefreshBegin(this);
        } else if (dragDirection < 0 && indicator.isOverOffsetToLoadMore()) {
            // The footer springs back before the handler runs, so a load-more never leaves the
            // frame in LOADING.
            reset();
            loadMoreHandler.onRefreshBegin(this);
        } else {
            // Released short of the trigger offset, the frame goes back to rest with no callback.
            reset();
        }
    }

    private void reset() {
        setPos(0);
        status = PTR_STATUS_INIT;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIReset(this);
        }
    }

    private void setPos(int pos) {
        indicator.setCurrentPos(pos);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child, header and footer included, shifts by the same amount. A header laid
            // out at -h and moved by h sits at 0 to h, fully visible.
            getChildAt(i).setTranslationY(pos);
        }
    }
}
