/*
 * Shows one platform's item list. onCreate reads the platformId query parameter, builds a
 * pull-to-refresh list and asks PlatformDetailPresenter for the first page. Pulling down reloads
 * from the start, and pulling up asks for the next page unless the presenter reports the end. The
 * presenter answers through onLoadSuccess, which replaces or appends adapter data, or through
 * onError, which only stops the refresh spinner.
 */
package com.renvatra.flylamp.platform.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

/**
 * 平台详情
 */
public class PlatformDetailActivity extends BaseMvpActivity<IPlatformDetailView, PlatformDetailPresenter>
        implements IPlatformDetailView {

    private PtrRecyclerView rvList;
    private PlatformDetailAdapter listAdapter;
    private LinearLayout llListNull;
    private String platformId;

    @Override
    protected int getLayoutId() {
        return R.layout.platform_activity_detail;
    }

    @NonNull
    @Override
    public PlatformDetailPresenter createPresenter() {
        return new PlatformDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("平台详情");
        // Must be set before refreshData below, because loadData sends it as the platformId
        // request parameter; it is read once and reused by every full reload.
        platformId = getQueryParameter("platformId");
        initRecyclerView();
        // The empty-state view starts hidden; only onLoadSuccess shows it, after a full reload
        // that has no items.
        llListNull = findViewById(R.id.ll_list_null);
        llListNull.setVisibility(View.GONE);
        refreshData();
    }

    /**
     * 获取（刷新）数据
     */
    private void refreshData() {
        presenter.loadData(platformId);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        rvList = findViewById(R.id.rv_list);
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // When no pages remain, no request will call back, so the pull-up spinner has to
                // be stopped here.
                if (!presenter.isEnd()) {
                    presenter.loadDataMore();
                } else {
                    rvList.refreshComplete();
                }
            }
        });
        listAdapter = new PlatformDetailAdapter(this);
        rvList.setAdapter(listAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(PlatformDetailBean response, boolean isRefresh) {
        // Stops the spinner for both pull directions before the data changes.
        rvList.refreshComplete();
        if (isRefresh) {
            listAdapter.setDataList(response);
            llListNull.setVisibility(View.GONE);
            // A null response or a missing or empty list shows the empty state; setDataList has
            // already cleared the rows in that case.
            if (response == null || response.getList() == null || response.getList().isEmpty()) {
                llListNull.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages are appended, and an empty page leaves the list and the empty state
            // untouched.
            listAdapter.addDataList(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only end the refresh animation; the current rows and the empty-state view stay as
        // they were.
        rvList.refreshComplete();
    }

}
