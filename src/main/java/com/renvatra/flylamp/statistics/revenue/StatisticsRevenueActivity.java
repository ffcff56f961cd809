/*
 * Shows a paged revenue list with three tabs, keyed "1" total, "2" private and "3" distribute,
 * plus a summary line. The chosen key lives in type and is handed to StatisticsRevenuePresenter,
 * whose loadData and loadDataMore answer through onLoadSuccess or onError. Results go into
 * StatisticsRevenueAdapter and tvSum. onCreate must find the views and build the list before
 * changeSelected, because selecting the first tab fires the first request.
 */
package com.renvatra.flylamp.statistics.revenue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

/**
 * 功能：营收明细
 */
public class StatisticsRevenueActivity
        extends BaseMvpActivity<IStatisticsRevenueView, StatisticsRevenuePresenter>
        implements IStatisticsRevenueView, View.OnClickListener{

    private PtrRecyclerView rvList;
    private StatisticsRevenueAdapter listAdapter;
    private TextView tvTotal;//总营收
    private TextView tvPrivate;//私域销售
    private TextView tvDistribute;//分销额
    private TextView tvSum;
    /**
     * Null until onCreate selects the first tab, so that first changeSelected call always sees a
     * change and loads.
     */
    private String type;
    /**
     * These keys are also read by StatisticsRevenuePresenter to pick the endpoint for each tab.
     */
    protected static final String TYPE_TOTAL = "1";
    protected static final String TYPE_PRIVATE = "2";
    protected static final String TYPE_DISTRIBUTE = "3";



    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity_revenue;
    }

    @NonNull
    @Override
    public StatisticsRevenuePresenter createPresenter() {
        return new StatisticsRevenuePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initView();
        initRecyclerView();
        changeSelected(TYPE_TOTAL);
    }

    private void initTitle() {
        setTitle("营收明细");
    }

    private void initView() {
        tvTotal = findViewById(R.id.tv_total);
        tvTotal.setOnClickListener(this);
        tvPrivate = findViewById(R.id.tv_private);
        tvPrivate.setOnClickListener(this);
        tvPrivate.setVisibility(View.VISIBLE);
        tvDistribute = findViewById(R.id.tv_distribute);
        tvDistribute.setOnClickListener(this);
        tvSum = findViewById(R.id.tv_sum);
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // BOTH enables pull-down to reload the first page and pull-up to fetch the next one.
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                if (!presenter.isEnd()) {
                    presenter.loadDataMore(type);
                } else {
                    // When the presenter reports the last page, no request is sent, so the pull-up
                    // indicator must be stopped here or it keeps spinning.
                    rvList.refreshComplete();
                }
            }
        });
        listAdapter = new StatisticsRevenueAdapter(this);
        rvList.setAdapter(listAdapter);
    }

    private void refreshData() {
        presenter.loadData(type);
    }


    private void clearSelected() {
        tvTotal.setSelected(false);
        tvPrivate.setSelected(false);
        tvDistribute.setSelected(false);
    }

    /**
     * Does nothing when the tab is already selected, so tapping it again does not reload. An
     * unknown key falls back to total: changeSelected("9") stores "1", selects tvTotal and loads.
     */
    private void changeSelected(String type) {
        if (!TextUtils.equals(this.type, type)) {
            this.type = type;
            clearSelected();
            if (TextUtils.equals(type, TYPE_TOTAL)) {
                tvTotal.setSelected(true);
            } else if (TextUtils.equals(type, TYPE_PRIVATE)) {
                tvPrivate.setSelected(true);
            } else if (TextUtils.equals(type, TYPE_DISTRIBUTE)) {
                tvDistribute.setSelected(true);
            } else {
                this.type = TYPE_TOTAL;
                tvTotal.setSelected(true);
            }
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLoadSuccess(StatisticsRevenueBean response, boolean isRefresh) {
        rvList.refreshComplete();
        if (isRefresh) {
            listAdapter.setDatas(response);
        } else {
            listAdapter.addDatas(response);
        }
        // Each response overwrites the summary, next pages included. Sales volume "100" and profit
        // "20" give "100 20"; an empty volume with profit "20" gives " 20", and both empty clear
        // the text.
        String sum = "";
        if (!TextUtils.isEmpty(response.getSalesVolume())) {
            sum += response.getSalesVolume();
        }
        if (!TextUtils.isEmpty(response.getProfit())) {
            sum += " " + response.getProfit();
        }
        tvSum.setText(sum);
    }

    @Override
    public void onError(int code, String message) {
        // Only the pull indicator is stopped; rows and summary already shown stay as they are.
        rvList.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_distribute:
                changeSelected(TYPE_DISTRIBUTE);
                break;
            case R.id.tv_private:
                changeSelected(TYPE_PRIVATE);
                break;
            case R.id.tv_total:
                changeSelected(TYPE_TOTAL);
                break;
        }
    }
}
