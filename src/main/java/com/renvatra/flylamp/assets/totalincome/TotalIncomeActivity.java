/*
 * Shows a pull-to-refresh list of either income or refund entries, chosen from the host of the
 * launching Uri. Host totalIncome picks the income endpoint and captions, and totalRefund picks
 * the refund ones. The chosen url is kept and reused by every request. The first load and each
 * pull-down ask the presenter for a fresh page, and pull-up asks for the next page unless the
 * presenter reports the end. Results come back through onLoadSuccess, which replaces or appends
 * the adapter's data.
 */
package com.renvatra.flylamp.assets.totalincome;

import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.market.categorysettings.MyItemDecoration;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class TotalIncomeActivity extends BaseMvpActivity<ITotalIncomeView, TotalIncomePrensenter> implements ITotalIncomeView {


    private final String INCOME_HOST = "totalIncome";
    private final String REFUND_HOST = "totalRefund";

    private PtrRecyclerView prvTotalIncome;
    /**
     * Defaults to income and stays true when the host matches neither constant.
     */
    private boolean isIncome = true;
    private String url;

    private TotalIncomeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_totalincome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        String host = data.getHost();
        if (host.equals(INCOME_HOST)) {
            isIncome = true;
            url = "https://api.shop.example/assets/incomes";
        } else if (host.equals(REFUND_HOST)) {
            isIncome = false;
            url = "https://api.shop.example/assets/refunds";
        }

        // Runs after the host check because the title, the adapter's caption and the first request
        // all read isIncome and url.
        initView();
    }

    private void initView() {
        setTitle(isIncome ? "收入明细" : "累计退款");
        prvTotalIncome = findViewById(R.id.prv_total_income);
        prvTotalIncome.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestData(url);
            }

            @Override
            public void onPullUp() {
                // When the last page is already loaded no request goes out, so the pull-up
                // indicator has to be closed here.
                if (!presenter.isEnd()) {
                    presenter.requestDataMore(url);
                } else {
                    prvTotalIncome.refreshComplete();
                }
            }
        });
        LinearLayoutManager llmgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvTotalIncome.setLayoutManager(llmgr);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#EBEBEB"));
        // Adds a light-grey divider between rows through MyItemDecoration.
        prvTotalIncome.getRefreshContentView().addItemDecoration(new MyItemDecoration(75, 1, linePaint));

        adapter = new TotalIncomeAdapter(this, isIncome);
        prvTotalIncome.setAdapter(adapter);

        // The initial load is the same request a pull-down makes.
        presenter.requestData(url);
    }

    @NonNull
    @Override
    public TotalIncomePrensenter createPresenter() {
        return new TotalIncomePrensenter();
    }

    @Override
    public void onLoadSuccess(TotalIncomeBean bean, boolean isRefresh) {
        // Ends the refresh indicator for both pull directions before touching data. A null bean
        // leaves the list as it was.
        prvTotalIncome.refreshComplete();
        if (bean != null) {
            if (isRefresh) {

                // isRefresh true (first page) replaces the adapter's data, and false appends the
                // next page.
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only stops the refresh indicator, so the list keeps its current rows.
        prvTotalIncome.refreshComplete();
    }
}
