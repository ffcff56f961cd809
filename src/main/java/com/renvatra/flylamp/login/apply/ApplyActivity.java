/*
 * Collects a name, phone, address and remark, trims each one, and passes all four to
 * ApplyPresenter.apply when the submit view is tapped. The presenter's answer comes back through
 * onLoadSuccess and is written as text into tvResult. The fields are sent as they are, empty ones
 * included.
 */
package com.renvatra.flylamp.login.apply;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.renvatra.flylamp.R;

/**
 * 申请表单：姓名、手机号、地址、备注（选填），提交后显示服务端的答复
 */
public class ApplyActivity extends BaseMvpActivity<IApplyView, ApplyPresenter> implements IApplyView {

    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private EditText etRemark;
    private TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_apply;
    }

    @NonNull
    @Override
    public ApplyPresenter createPresenter() {
        return new ApplyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请开店");
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        etRemark = findViewById(R.id.et_remark);
        tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous answer is cleared first, so it is not on screen while the new
                // request runs.
                tvResult.setText("");
                // trim() strips leading and trailing spaces, so a field holding only spaces is
                // sent as an empty string.
                presenter.apply(etName.getText().toString().trim(), etPhone.getText().toString().trim(),
                        etAddress.getText().toString().trim(), etRemark.getText().toString().trim());
            }
        });
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {
        // String.valueOf prints whatever object the presenter passed. A null response leaves the
        // result empty instead of showing the word null.
        tvResult.setText(response == null ? "" : String.valueOf(response));
    }

    @Override
    public void onError(int code, String message) {
    }
}
