package com.jalrodex.common.ivew;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * @desc 所有页面的基础 View：加载结果、错误与加载框
 */
public interface BaseMvpView<T> extends MvpView {

    /**
     * isRefresh is true for the first page (or a reload) and false for a page appended to it.
     */
    void onLoadSuccess(T data, boolean isRefresh);

    void onError(int code, String message);

    void showProgress();

    void hideProgress();
}
