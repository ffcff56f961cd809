/*
 * Shows a pull-to-refresh list of pending withdrawals from one fixed endpoint. The view and
 * adapter are built once in onCreate, but the first page is requested in onResume. As a result the
 * list reloads from the start every time the screen returns to the foreground. Pull-down reloads,
 * and pull-up fetches the next page unless the presenter reports the end. Results replace or
 * append adapter data in onLoadSuccess.
 */
package com.renvatra.flylamp.assets.waitdistributecash;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class WaitDistributeCashActivity extends BaseMvpActivity<IWaitDistributeCashView, WaitDistributeCashPresenter> implements IWaitDistributeCashView {
    private PtrRecyclerView prvWaitDistributeCash;
    private WaitDistributeCashAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitdistributecash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("待处理提现");
        prvWaitDistributeCash = findViewById(R.id.prv_waitdistributecash);
        prvWaitDistributeCash.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestData();
            }

            @Override
            public void onPullUp() {
                // At the end no request goes out, so the pull-up indicator is closed here.
                if (!presenter.isEnd()) {
                    presenter.requestDataMore();
                } else {
                    prvWaitDistributeCash.refreshComplete();
                }
            }
        });

        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvWaitDistributeCash.setLayoutManager(llMgr);

        adapter = new WaitDistributeCashAdapter(this);
        prvWaitDistributeCash.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches page one on every resume, which also drops any pages appended earlier by
        // pull-up.
        presenter.requestData();
    }

    @NonNull
    @Override
    public WaitDistributeCashPresenter createPresenter() {
        return new WaitDistributeCashPresenter();
    }

    @Override
    public void onLoadSuccess(WaitDistributeCashBean bean, boolean isRefresh) {
        // Stops the indicator first. Then isRefresh true replaces the adapter's rows, false
        // appends, and a null bean leaves them unchanged.
        prvWaitDistributeCash.refreshComplete();
        if (bean != null) {
            if (isRefresh) {
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only stops the indicator, so the rows stay.
        prvWaitDistributeCash.refreshComplete();
    }
}
