/*
 * Wraps a PtrFrameLayout around a list-like view built by the subclass, gives the frame an
 * inflated header and footer, and turns the frame's two drag gestures into one OnRefreshListener.
 * The frame asks the two PtrHandlers whether a pull may start, reading the current mode and
 * loadingMore at that moment. It reports position and state changes back through the PtrUIHandler
 * methods, which update the header and footer texts. Callers set a mode and listener, load data in
 * the callbacks and call refreshComplete() when done.
 */
package com.jalrodex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrodex.common.R;
import com.jalrodex.common.widget.ptrLibs.ptr.PtrFrameLayout;
import com.jalrodex.common.widget.ptrLibs.ptr.PtrHandler;
import com.jalrodex.common.widget.ptrLibs.ptr.PtrUIHandler;
import com.jalrodex.common.widget.ptrLibs.ptr.indicator.PtrIndicator;

/**
 * @desc 下拉刷新、上拉加载更多的列表基类
 * <p>
 * Pulling down at the top calls onPullDown and shows the header until refreshComplete(). Pulling
 * up at the bottom calls onPullUp once; no further pull-up is started until refreshComplete(), so
 * a list that has reached its end simply stays as it is.
 */
public abstract class PtrBaseView<T extends View> extends FrameLayout implements PtrUIHandler {

    public enum Mode {
        NONE, PULL_DOWN, PULL_UP, BOTH
    }

    public interface OnRefreshListener {
        void onPullDown();

        void onPullUp();
    }

    private PtrFrameLayout ptrFrame;
    private T contentView;
    private TextView tvHeader;
    private View headerProgress;
    private TextView tvFooter;
    /**
     * BOTH by default. A change applies from the next drag, since the handlers read it only when a
     * pull starts.
     */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener refreshListener;
    /**
     * True from the start of a pull-up until refreshComplete(); read by the load-more handler's
     * check.
     */
    private boolean loadingMore;

    public PtrBaseView(Context context) {
        this(context, null);
    }

    public PtrBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ptrFrame = new PtrFrameLayout(context);
        addView(ptrFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against ptrFrame but not attached, so the views get layout params from the
        // layout file, and PtrFrameLayout keeps those instead of its defaults.
        View header = inflater.inflate(R.layout.common_ptr_header, ptrFrame, false);
        View footer = inflater.inflate(R.layout.common_ptr_footer, ptrFrame, false);
        tvHeader = (TextView) header.findViewById(R.id.tv_ptr_header);
        headerProgress = header.findViewById(R.id.pb_ptr_header);
        tvFooter = (TextView) footer.findViewById(R.id.tv_ptr_footer);
        // Called from the constructor, before any subclass field initializers have run, so an
        // override must not depend on its own class's fields.
        contentView = createRefreshContentView(context);
        ptrFrame.setContentView(contentView);
        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        ptrFrame.addPtrUIHandler(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(-1) is false only when the content cannot scroll further up,
                // that is, when it sits at its top.
                return (mode == Mode.PULL_DOWN || mode == Mode.BOTH) && !content.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onPullDown();
                }
            }
        });
        ptrFrame.setLoadMoreHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                // Direction 1 tests downward scrolling, so a pull-up is allowed only once the
                // content has reached its bottom.
                return (mode == Mode.PULL_UP || mode == Mode.BOTH) && !loadingMore
                        && !content.canScrollVertically(1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Set before the listener runs, so a listener that calls refreshComplete() at once
                // still leaves the flag cleared.
                loadingMore = true;
                if (refreshListener != null) {
                    refreshListener.onPullUp();
                }
            }
        });
    }

    protected abstract T createRefreshContentView(Context context);

    public T getRefreshContentView() {
        return contentView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Ends a pull-down refresh or a pull-up load.
     */
    public void refreshComplete() {
        // After a pull-up the frame has already sprung back and is not loading, so in that case
        // only this flag matters; the frame call acts only on a pull-down in progress.
        loadingMore = false;
        ptrFrame.refreshComplete();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        tvHeader.setText(R.string.common_ptr_pull_down);
        headerProgress.setVisibility(GONE);
        tvFooter.setText(R.string.common_ptr_pull_up);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tvHeader.setText(R.string.common_ptr_refreshing);
        headerProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The header text stays on the refreshing string here; onUIReset, which the frame calls
        // straight after, sets it back.
        headerProgress.setVisibility(GONE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Positive positions mean the header is showing and negative ones the footer. Each label
        // switches once the drag passes the height of its view, which the frame uses as the
        // trigger offset.
        if (ptrIndicator.getCurrentPosY() > 0) {
            tvHeader.setText(ptrIndicator.isOverOffsetToRefresh() ? R.string.common_ptr_release_refresh
                    : R.string.common_ptr_pull_down);
        } else if (ptrIndicator.getCurrentPosY() < 0) {
            tvFooter.setText(ptrIndicator.isOverOffsetToLoadMore() ? R.string.common_ptr_release_load
                    : R.string.common_ptr_pull_up);
        }
    }
}
