/*
 * Lists the withdrawals already processed in a pull-to-refresh recycler. Opening the screen or
 * pulling down loads the first page. Pulling up asks the presenter for the next page unless it
 * reports the end. onLoadSuccess replaces or appends adapter data by its isRefresh flag, and
 * refreshComplete runs on every outcome so the list's loading indicator stops.
 */
package com.renvatra.flylamp.assets.totaldistributecash;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class TotalDistributeCashActivity extends BaseMvpActivity<ITotalDistributeCashView, TotalDistributeCashPresenter>
        implements ITotalDistributeCashView {

    private PtrRecyclerView prvDistributeCash;
    private TotalDistributeCashAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_totaldistributecash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("累计提现");
        prvDistributeCash = (PtrRecyclerView) findViewById(R.id.prv_totaldistributecash);
        prvDistributeCash.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestCash();
            }

            @Override
            public void onPullUp() {
                if (!(presenter.isEnd())) {
                    presenter.requestCashMore();
                } else {
                    // No request is made at the end, so no callback would stop the pull-up
                    // indicator; it is stopped here instead.
                    prvDistributeCash.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvDistributeCash.setLayoutManager(llMgr);
        adapter = new TotalDistributeCashAdapter(this);
        prvDistributeCash.setAdapter(adapter);
        // The first load runs after the adapter is attached, so the first page has somewhere to
        // go.
        presenter.requestCash();
    }

    @NonNull
    @Override
    public TotalDistributeCashPresenter createPresenter() {
        return new TotalDistributeCashPresenter();
    }

    @Override
    public void onLoadSuccess(TotalDistributeCashBean totalDistributeCashBean, boolean isRefresh) {
        // Called before the null check, so even a null bean ends the refresh.
        prvDistributeCash.refreshComplete();
        if (totalDistributeCashBean != null) {
            if (isRefresh) {
                adapter.setData(totalDistributeCashBean);
            } else {
                adapter.addData(totalDistributeCashBean);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Without this, a failed pull would leave the indicator running.
        prvDistributeCash.refreshComplete();
    }
}
