/*
 * Base screen for the MVP pattern. It keeps the presenter that the Mosby delegate hands back
 * through setPresenter and returns the screen itself as the view. It also keeps a progress overlay
 * that is built on first use. The delegate is driven only from onCreate and onDestroy, so this
 * class has no other lifecycle hooks.
 */
package com.jalrodex.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.delegate.ActivityMvpDelegate;
import com.hannesdorfmann.mosby.mvp.delegate.ActivityMvpDelegateCallback;
import com.hannesdorfmann.mosby.mvp.delegate.ActivityMvpDelegateImpl;
import com.jalrodex.common.R;
import com.jalrodex.common.ivew.BaseMvpView;

/**
 * @desc MVP 页面基类：onCreate 中创建 presenter 并绑定本页面，onDestroy 中解绑
 */
public abstract class BaseMvpActivity<V extends BaseMvpView, P extends MvpPresenter<V>> extends BaseActivity
        implements ActivityMvpDelegateCallback<V, P> {

    /**
     * Null until the delegate stores it through setPresenter during onCreate.
     */
    protected P presenter;

    /**
     * Built lazily by getMvpDelegate, so every lifecycle call uses the same instance.
     */
    private ActivityMvpDelegate mvpDelegate;

    private View progressView;

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout and titleBar already exist when the presenter
        // is attached.
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    public void showProgress() {
        // The overlay is inflated once into android.R.id.content and added last, so it lies over
        // the whole page. Later calls only change its visibility.
        if (progressView == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            progressView = getLayoutInflater().inflate(R.layout.common_progress, content, false);
            content.addView(progressView);
        }
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // Calling this before showProgress has no effect.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    private ActivityMvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new ActivityMvpDelegateImpl<>(this);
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
        // The cast is unchecked, so the subclass itself must implement V.
        return (V) this;
    }

    @Override
    public boolean isRetainInstance() {
        // No presenter is retained across configuration changes, and setRetainInstance below
        // ignores its argument.
        return false;
    }

    @Override
    public void setRetainInstance(boolean retainInstance) {
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        return false;
    }

    @Override
    public Object onRetainNonMosbyCustomNonConfigurationInstance() {
        return null;
    }

    @Override
    public Object getNonMosbyLastCustomNonConfigurationInstance() {
        return null;
    }
}
