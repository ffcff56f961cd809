/*
 * Shows the details of one withdrawal record. onCreate reads the "id" query parameter, binds the
 * text views and asks the presenter to load that record. The presenter's callback then fills
 * amount, method, status, time and account through onLoadSuccess.
 */
package com.renvatra.flylamp.assets.cashrecord.cashrecorddetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;

public class CashRecordDetailActivity extends BaseMvpActivity<ICashRecordDetailView, CashRecordDetailPresenter> implements ICashRecordDetailView {

    private TextView tvCashAmount;
    private TextView tvCashMethod;
    private TextView tvState;
    private TextView tvDate;
    private TextView tvAccountName;
    private TextView tvApply;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashrecorddetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because initView sends the request with this id.
        id = getQueryParameter("id");
        initView();
    }

    private void initView() {
        setTitle("提现记录");
        tvCashAmount = (TextView) findViewById(R.id.tv_cash_amount);
        tvCashMethod = (TextView) findViewById(R.id.tv_cash_method);
        tvAccountName = (TextView) findViewById(R.id.tv_accountname);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvDate = (TextView) findViewById(R.id.tv_date);
        // Sent only after every view is bound, since the success callback writes straight into
        // those fields.
        presenter.requestCashRecrodDetail(id);
    }

    @NonNull
    @Override
    public CashRecordDetailPresenter createPresenter() {
        return new CashRecordDetailPresenter();
    }

    @Override
    public void onLoadSuccess(CashRecordDetailBean cashRecordDetailBean, boolean isRefresh) {
        // A null bean leaves the views as the layout defined them.
        if (cashRecordDetailBean != null) {
            tvCashAmount.setText(cashRecordDetailBean.getAmount());
            tvCashMethod.setText(cashRecordDetailBean.getMethod());
            tvState.setText(cashRecordDetailBean.getStatus());
            tvDate.setText(cashRecordDetailBean.getTime());
            tvAccountName.setText(cashRecordDetailBean.getAccount());
        }
    }

    @Override
    public void onError(int code, String msg) {

    }
}
