/*
 * Shows the withdrawal history as a pull-to-refresh list. Pulling down reloads the first page, and
 * pulling up loads the next page until the presenter reports the end. Loaded pages come back
 * through onLoadSuccess, which replaces or appends the adapter's data depending on isRefresh.
 */
package com.renvatra.flylamp.assets.cashrecord.cashrecord;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class CashRecordActivity extends BaseMvpActivity<ICashRecordView,CashRecordPresenter> implements ICashRecordView {

    private PtrRecyclerView prvCashRecord;
    private CashRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashrecord;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("提现记录");
        prvCashRecord = (PtrRecyclerView) findViewById(R.id.prv_cashRecord);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvCashRecord.setLayoutManager(llMgr);

        prvCashRecord.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestCashRecrod();
            }

            @Override
            public void onPullUp() {
                // At the end there is nothing more to request, so only the pull-up indicator is
                // cleared.
                if (!presenter.isEnd()){
                    presenter.requestCashRecrodMore();
                } else {
                    prvCashRecord.refreshComplete();
                }
            }
        });

        adapter = new CashRecordAdapter(this);
        prvCashRecord.setAdapter(adapter);
        // The first page is requested as soon as the list is set up.
        presenter.requestCashRecrod();
    }

    @NonNull
    @Override
    public CashRecordPresenter createPresenter() {
        return new CashRecordPresenter();
    }

    @Override
    public void onLoadSuccess(CashRecordBean bean, boolean isRefresh) {
        // The indicator is cleared on every result, including a null bean, and also on error
        // below.
        prvCashRecord.refreshComplete();
        if (bean!=null){
            if (isRefresh){
                adapter.setData(bean);
            }else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        prvCashRecord.refreshComplete();
    }
}
