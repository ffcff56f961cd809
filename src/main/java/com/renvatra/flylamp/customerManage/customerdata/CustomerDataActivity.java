/*
 * Shows one customer's details, chosen by the userId query parameter, in a non-refreshing list
 * with dial and SMS buttons for the customer's phone. initView builds the list and the hidden
 * buttons and then asks the presenter for the data. onLoadSuccess keeps the bean, feeds the
 * adapter and shows both buttons only when a phone number exists. The click handler reads the
 * phone from that stored bean, so the buttons stay hidden until a load succeeds.
 */
package com.renvatra.flylamp.customerManage.customerdata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class CustomerDataActivity extends BaseMvpActivity<ICustomerDataView, CustomerDataPresenter>
        implements ICustomerDataView, View.OnClickListener {

    private CustomerDataAdapter adapter;
    private PtrRecyclerView prvData;

    private TextView tvSend;
    private TextView tvDial;

    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customerdata;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getQueryParameter("userId");
        initView();
    }


    private void initView() {
        setTitle("客户资料");
        prvData = findViewById(R.id.prv_customerdata);
        // No refresh listener is attached, so the data is requested once, at the end of initView.
        prvData.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvData.setLayoutManager(llMgr);
        adapter = new CustomerDataAdapter(this);
        prvData.setAdapter(adapter);
        tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        // Both buttons start hidden because onClick reads bean, which only a successful load sets.
        tvSend.setVisibility(View.GONE);
        tvDial = findViewById(R.id.tv_dial);
        tvDial.setOnClickListener(this);
        tvDial.setVisibility(View.GONE);
        presenter.requestClientInfo(userId);
    }

    @NonNull
    @Override
    public CustomerDataPresenter createPresenter() {
        return new CustomerDataPresenter();
    }

    /**
     * Last loaded customer, read by onClick; null until onLoadSuccess receives a non-null bean.
     */
    private CustomerDataBean bean;

    @Override
    public void onLoadSuccess(CustomerDataBean bean, boolean isRefresh) {
        // A null response leaves the list and the buttons as they were.
        if (bean != null) {
            this.bean = bean;
            adapter.setData(bean);
            // Dial and send share one condition, so they always appear or hide together.
            if (TextUtils.isEmpty(bean.getUserInfo().getPhone())) {
                tvDial.setVisibility(View.GONE);
                tvSend.setVisibility(View.GONE);
            } else {
                tvDial.setVisibility(View.VISIBLE);
                tvSend.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Errors are ignored here; after a failed first load the list stays empty and the buttons
     * hidden.
     */
    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dial:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getUserInfo().getPhone())));
                break;
            case R.id.tv_send:
                // smsto opens a messaging app addressed to the phone, with an empty sms_body as
                // the prefilled text.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + bean.getUserInfo().getPhone()));
                intent.putExtra("sms_body", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
