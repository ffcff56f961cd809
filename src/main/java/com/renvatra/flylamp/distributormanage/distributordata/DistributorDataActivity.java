/*
 * Shows one distributor's profile. onCreate reads the userId query parameter, builds a list with
 * DistributorDataAdapter and asks DistributorDataPresenter for that user's info. The presenter
 * answers through onLoadSuccess, which hands a non-null bean to the adapter.
 */
package com.renvatra.flylamp.distributormanage.distributordata;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class DistributorDataActivity extends BaseMvpActivity<IDistributorDataView, DistributorDataPresenter> implements IDistributorDataView {


    private String userId;
    private PtrRecyclerView prvData;
    private DistributorDataAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distributormanage_data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home list dispatches a route carrying this same userId key when a row with a
        // non-empty userId is clicked; the value goes to requestInfo unchanged.
        userId = getQueryParameter("userId");
        initView();
    }

    private void initView() {
        setTitle("资料");
        prvData = (PtrRecyclerView) findViewById(R.id.prv_customerdata);
        // The mode is Mode.NONE and no refresh listener is set, so the data is loaded once, from
        // initView.
        prvData.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvData.setLayoutManager(llMgr);
        adapter = new DistributorDataAdapter(this);
        prvData.setAdapter(adapter);
        // Runs after the adapter is attached, so the result always has an adapter to fill.
        presenter.requestInfo(userId);
    }

    @Override
    @NonNull
    public DistributorDataPresenter createPresenter() {
        return new DistributorDataPresenter();
    }

    @Override
    public void onLoadSuccess(DistributorDataBean bean, boolean isRefresh) {
        if (bean != null) {
            adapter.setData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
