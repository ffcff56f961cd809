/*
 * Base fragment for MVP screens built on Mosby's FragmentMvpDelegate. Each lifecycle callback is
 * passed on to the delegate, which gets the presenter from createPresenter and stores it through
 * setPresenter. The layout from getLayoutId is inflated once and reused when the view is
 * recreated. initView runs only on the first onViewCreated, after the delegate has attached the
 * view. showProgress and hideProgress find or add a shared loading view in the host activity's
 * content frame, not in the fragment's own layout.
 */
package com.jalrodex.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.delegate.BaseMvpDelegateCallback;
import com.hannesdorfmann.mosby.mvp.delegate.FragmentMvpDelegate;
import com.hannesdorfmann.mosby.mvp.delegate.FragmentMvpDelegateImpl;
import com.jalrodex.common.R;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.widget.TitleBar;

/**
 * @desc MVP Fragment 基类：inflate getLayoutId()，创建 presenter 后调用 initView
 */
public abstract class BaseMvpFragment<V extends BaseMvpView, P extends MvpPresenter<V>> extends Fragment
        implements BaseMvpDelegateCallback<V, P> {

    protected P presenter;

    /**
     * The title bar the fragment's own layout includes (common_title_bar), if any.
     */
    protected TitleBar titleBar;

    private FragmentMvpDelegate<V, P> mvpDelegate;

    /**
     * Kept for the fragment's whole life: when a pager destroys and later recreates the fragment's
     * view, the same view (and presenter) comes back and initView does not run again.
     */
    private View rootView;

    /**
     * Makes the TitleBar setup and initView run once per fragment instance, even when
     * onViewCreated fires again for the kept rootView.
     */
    private boolean viewInitialized;

    protected abstract int getLayoutId();

    /**
     * Called once per fragment instance, after the layout is inflated and the presenter attached.
     */
    protected abstract void initView(View rootView);

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each override calls super first and then forwards to the delegate, so the delegate sees
        // the fragment's lifecycle in order.
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates with attachToRoot false so that the container adds the view
        // itself. Later calls reuse the kept view, which must first be detached from its old
        // parent, because a view that has a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate attaches the view to the presenter here, before initView below runs, so
        // initView can already use presenter.
        getMvpDelegate().onViewCreated(view, savedInstanceState);
        if (!viewInitialized) {
            viewInitialized = true;
            // The title bar wraps the kept view, so it is built only once, together with initView.
            titleBar = new TitleBar(view);
            initView(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    /**
     * Shows the loading view over the host screen.
     */
    public void showProgress() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The progress view sits in the activity's android.R.id.content frame above its layout, so
        // every fragment of that activity shares it. It is inflated on first use and found by its
        // id afterwards.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View progressView = content.findViewById(R.id.common_progress);
        if (progressView == null) {
            progressView = activity.getLayoutInflater().inflate(R.layout.common_progress, content, false);
            content.addView(progressView);
        }
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        FragmentActivity activity = getActivity();
        // If there is no activity, or showProgress never added the view, there is nothing to hide.
        View progressView = activity == null ? null : activity.findViewById(R.id.common_progress);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    private FragmentMvpDelegate<V, P> getMvpDelegate() {
        // The delegate is created lazily, so it already exists on the first lifecycle call without
        // needing a constructor.
        if (mvpDelegate == null) {
            mvpDelegate = new FragmentMvpDelegateImpl<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        // This unchecked cast holds only if the concrete subclass implements V.
        return (V) this;
    }

    @Override
    public boolean isRetainInstance() {
        return getRetainInstance();
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        FragmentActivity activity = getActivity();
        // The presenter is kept only for a retained fragment whose activity is being recreated for
        // a configuration change, not for one whose activity is finishing.
        return getRetainInstance() && activity != null && activity.isChangingConfigurations();
    }
}
