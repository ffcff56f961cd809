/*
 * Shows the shop's revenue summary. onCreate binds the views and click handlers, requests the
 * asset figures through the presenter and registers with EventBus. onLoadSuccess fills the
 * withdrawable, withdrawn and pending amounts and keeps the withdrawable one for the withdrawal
 * screen. Each tappable row dispatches an app route to another screen, and an InCashSucEvent
 * reloads the figures.
 */
package com.renvatra.flylamp.assets.shoprevenue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.assets.cash.InCashSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.UriDispatcherUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopRevenueActivity extends BaseMvpActivity<IShopRevenueView, ShopRevenuePresenter>
        implements IShopRevenueView, View.OnClickListener {

    private RelativeLayout rlInCash;
    private RelativeLayout rlInOutSummary;
    private RelativeLayout rlIncashRecord;
    private TextView tvInCashAmount;
    private TextView tvSettled;
    private TextView tvUnSettled;
    private LinearLayout llSettled;
    private LinearLayout llUnSettled;
    /**
     * Null until the first successful load. Each later non-null bean overwrites it, even when that
     * bean carries no withdrawable amount.
     */
    private String cashMoney;//可提现的金额，跳转到提现界面需要
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoprevenue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        refreshData();
        // Paired with the unregister in onDestroy, so events reach this activity only while it
        // exists.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setTitle("小店营收");
        rlInCash = (RelativeLayout) findViewById(R.id.rl_incash);
        rlInCash.setOnClickListener(this);
        tvInCashAmount = (TextView) findViewById(R.id.tv_incash_amount);

        llSettled = (LinearLayout) findViewById(R.id.ll_money_settled);
        llSettled.setOnClickListener(this);
        tvSettled = (TextView) findViewById(R.id.tv_money_settled);
        llUnSettled = (LinearLayout) findViewById(R.id.ll_money_unsettled);
        llUnSettled.setOnClickListener(this);
        tvUnSettled = (TextView) findViewById(R.id.tv_money_unsettled);

        rlInOutSummary = (RelativeLayout) findViewById(R.id.rl_inout_summary);
        rlInOutSummary.setOnClickListener(this);

        rlIncashRecord = (RelativeLayout) findViewById(R.id.rl_incash_record);
        rlIncashRecord.setOnClickListener(this);
    }

    private void refreshData() {
        presenter.requestAllIncome();
    }

    @Override
    public void onClick(View v) {
        // Three rows go through UriDispatcher via the helper methods, and two go through
        // UriDispatcherUtil.jump. Any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_incash://实际可提现
                goIncash();
                break;
            case R.id.rl_inout_summary://总收入
                goInOutSummary();
                break;
            case R.id.rl_incash_record://提现记录
                goCashRecord();
                break;
            case R.id.ll_money_settled://已提现
                UriDispatcherUtil.jump(this, "flylamp://totalDistributeCash");
                break;
            case R.id.ll_money_unsettled://待提现
                UriDispatcherUtil.jump(this, "flylamp://waitDistributeCash");
                break;
        }
    }

    private void goInOutSummary() {
        UriDispatcher.getInstance().dispatch(this, "flylamp://totalIncome");
    }

    private void goCashRecord() {
        UriDispatcher.getInstance().dispatch(this, "flylamp://cashrecord");
    }

    private void goIncash() {
        // Passes the withdrawable amount from the latest successful load as the cashMoney query
        // parameter, empty before any load succeeded.
        UriDispatcher.getInstance().dispatch(this, "flylamp://inCash?cashMoney=" + (cashMoney == null ? "" : cashMoney));
    }

    @NonNull
    @Override
    public ShopRevenuePresenter createPresenter() {
        return new ShopRevenuePresenter();
    }

    @Override
    public void onLoadSuccess(ShopRevenueBean shopRevenueBean, boolean isRefresh) {
        // A null bean keeps both the displayed figures and cashMoney from the previous load.
        if (shopRevenueBean != null) {
            cashMoney = shopRevenueBean.getWithdrawAmount();
            tvInCashAmount.setText(shopRevenueBean.getWithdrawAmount());
            // The settled and unsettled views show withdrawnAmount and withdrawingAmount. The
            // bean's settledAmount and unsettledAmount are not read here.
            tvSettled.setText(shopRevenueBean.getWithdrawnAmount());
            tvUnSettled.setText(shopRevenueBean.getWithdrawingAmount());
        }
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, mirroring the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(InCashSucEvent event) {
        //提现请求成功
        refreshData();
    }
}
