package com.jalrodex.common;

import android.os.Bundle;
import android.os.Looper;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * A plain screen and presenter on the shared base, for what no app screen shows (the request's
 * parameters, the thread of the result).
 */
public class TestScreens {

    /** Package-private and declaring its own callback, like several of the app's view interfaces. */
    interface IListView extends BaseMvpView<Object> {
        @Override
        void onLoadSuccess(Object data, boolean isRefresh);
    }

    public static class ListPresenter extends BasePresenter<IListView> {
        void load() {
            networkRequest.get("https://api.example/test/list", null, true, new NetworkCallback<Object>() {
                @Override
                protected void onSuccess(Object data) {
                    getView().onLoadSuccess(data, true);
                }

                @Override
                protected void onFail(int code, String message) {
                    getView().onError(code, message);
                }
            });
        }
    }

    /** Loads test/list when it opens. */
    public static class ListActivity extends BaseMvpActivity<IListView, ListPresenter> implements IListView {
        public Object data;
        public int errorCode;
        public boolean onMainThread;

        @Override
        protected int getLayoutId() {
            return R.layout.common_progress;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            presenter.load();
        }

        @Override
        public ListPresenter createPresenter() {
            return new ListPresenter();
        }

        @Override
        public void onLoadSuccess(Object data, boolean isRefresh) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.data = data;
        }

        @Override
        public void onError(int code, String message) {
            errorCode = code;
        }
    }
}
